package com.beltera.mcs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Texts and icons of the card lists: card numbers, months, amounts, transaction states and merchant icons.
 */
public class HtmlTextUtils {

    /** "1234567812345678" becomes "1234 5678 1234 5678". */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String plain = cardNumber.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(plain.charAt(i));
        }
        return builder.toString();
    }

    /** Every character but the last four becomes '*'. */
    public static String maskCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String plain = cardNumber.replace(" ", "");
        int visible = Math.min(4, plain.length());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < plain.length() - visible; i++) {
            builder.append('*');
        }
        return builder.append(plain.substring(plain.length() - visible)).toString();
    }

    /** The name of a month, 1 to 12. */
    public static String monthName(int month) {
        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getMonths();
        return month >= 1 && month <= 12 ? names[month - 1] : "";
    }

    /** The insight of the current month of all cards; a default (empty) one when there is none. */
    public static MonthlyInsight aggregateSummary(AggregatedInsights aggregated) {
        return currentMonth(aggregated == null ? null : aggregated.getMonthlyInsights());
    }

    /** The insight of the current month of the card; a default (empty) one when there is none. */
    public static MonthlyInsight cardSummary(int cardReferenceId, List<PerCardInsight> perCardInsights) {
        if (perCardInsights != null) {
            for (PerCardInsight insight : perCardInsights) {
                if (insight != null && insight.getCardReferenceId() == cardReferenceId) {
                    return currentMonth(insight.getMonthlyInsights());
                }
            }
        }
        return currentMonth(null);
    }

    private static MonthlyInsight currentMonth(List<MonthlyInsight> monthlyInsights) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        if (monthlyInsights != null) {
            for (MonthlyInsight insight : monthlyInsights) {
                if (insight != null && insight.getMonthNumber() == month && insight.getInsights() != null) {
                    return insight;
                }
            }
        }
        MonthlyInsight empty = new MonthlyInsight();
        empty.setDefaultValue(true);
        empty.setMonthNumber(month);
        empty.setMonth(monthName(month));
        empty.setYear(now.get(Calendar.YEAR));
        empty.setInsights(new Insights());
        return empty;
    }

    public static Integer parseCardId(String cardId) {
        return Integer.valueOf(cardId.trim());
    }

    public static Spanned toHtml(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Colours the amount: the given colour, or red for a negative amount. */
    public static void setAmount(TextView view, double amount, int colorResId) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), amount < 0 ? R.color.Red : colorResId));
    }

    /** The icon of a merchant category ({@code ic_category_<code>}); the "others" icon for an unknown one. */
    public static Drawable getCategoryDrawable(Context context, String merchantTypeCode) {
        int id = 0;
        if (!TextUtils.isEmpty(merchantTypeCode)) {
            id = context.getResources().getIdentifier("ic_category_" + merchantTypeCode.toLowerCase(Locale.US),
                    "drawable", context.getPackageName());
        }
        return ContextCompat.getDrawable(context, id != 0 ? id : R.drawable.ic_category_others);
    }

    public static Drawable getMerchantIcon(Context context, String merchantTypeCode) {
        return getCategoryDrawable(context, merchantTypeCode);
    }

    /** The text of a transaction state, from the app's list of codes; empty without a state. */
    public static String buildStatusText(Context context, String statusCode, String merchantId) {
        if (TextUtils.isEmpty(statusCode)) {
            return "";
        }
        return AppSettings.resolveValue(context, statusCode, null);
    }

    public static String getStatusText(Context context, String statusCode, String displayName) {
        return buildStatusText(context, statusCode, null);
    }
}
