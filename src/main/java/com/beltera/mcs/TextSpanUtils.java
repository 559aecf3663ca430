package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.utils.TextViewUtils$NullPointerException;

public class TextSpanUtils {
    /**
     * Set superscript text to the input string
     *
     * @param tv          the TextView to be modified
     * @param inputString the input string
     * @param subString   the substring
     */
    public static void setSuperscriptText(TextView tv,
                                          String inputString,
                                          String subString) {
        try {
            if (tv == null || TextUtils.isEmpty(inputString)) return;

            SpannableStringBuilder spannableString = new SpannableStringBuilder(inputString);
            if (inputString.contains(subString)) {
                spannableString.setSpan(new SuperscriptSpan(), inputString.indexOf(subString),
                        inputString.indexOf(subString) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                tv.setText(inputString, TextView.BufferType.SPANNABLE);
            }
        } catch (TextViewUtils$NullPointerException e) {

        }
    }

    /**
     * This method sets a clickable link part of the TextView
     *
     * @param tv           The TextView that should be modified
     * @param title        The title to disply
     * @param clickedValue The part pf the text that should a clickable link
     * @param clickable    The code you want to run when the user clicks on the link
     */
    public static void setClickableLink(Context context, TextView tv, String title,
                                        String clickedValue, ClickableSpan clickable) {
        SpannableString spannableString = new SpannableString(title);
        int startIndex = title.indexOf(clickedValue);
        int endIndex = startIndex + clickedValue.length();

        int linkColor = resolveLinkColor(context, R.attr.color_attr_app_hyperlink);
        spannableString.setSpan(
                new ForegroundColorSpan(linkColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                clickable,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The theme's colour for the attribute, or the hyperlink colour where the theme gives none. */
    public static int resolveLinkColor(Context context, int colorResId) {
        TypedValue attr = new TypedValue();
        Resources.Theme theme = context.getTheme();
        boolean resolved = theme.resolveAttribute(colorResId, attr, true);
        int linkColor = ContextCompat.getColor(context, R.color.color_hyperlinks_text);
        if (resolved && attr.type >= TypedValue.TYPE_FIRST_COLOR_INT && attr.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            linkColor = attr.data;
        } else if (resolved && attr.resourceId != 0) {
            linkColor = ContextCompat.getColor(context, attr.resourceId);
        }
        return linkColor;
    }
}
