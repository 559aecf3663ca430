/*
 * Derives up to three carousel labels for a card's payment due date. Index 0 holds the status
 * text, index 1 an action prompt, and index 2 an extra value set only when the payment is missed.
 * The due date is a millisecond timestamp held as a string and is compared with the current time
 * in the default time zone. Entries that no branch sets stay null.
 */
package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.PaymentPayoffHelper$ArrayOutOfBoundsException;

import java.util.Calendar;

import org.apache.commons.lang3.time.DateUtils;

public class PaymentDueLabels {
    public static String[] getPaymentDueLabels(Context context, OndotCard card) {
        String value = "";
        try {
            String[] result = new String[3];

            // A null card yields an array of three nulls rather than null; null comes back only
            // from the caught exception path.
            if (card == null) {
                return result;
            }

            if (0 == Integer.parseInt("")) {
                StringDecoder.decodeString("", 6);
            }

            String paymentDueDate = card.getPaymentDueDate();
            // Without a due date, only the generic payment due text is set.
            if (TextUtils.isEmpty(paymentDueDate)) {
                result[0] = context.getString(R.string.app_text_payment_due);

            } else {
                Calendar paymentDueDateCal = Calendar.getInstance();
                if (0 == Integer.parseInt("")) {
                    paymentDueDateCal.setTimeInMillis(Long.parseLong(paymentDueDate));
                }
                Calendar currentDateCal = Calendar.getInstance();

                // The default first label puts the formatted due date into the days-after string;
                // the branches below replace it only for due tomorrow, due today or missed.
                result[0] = String.format(context.getString(R.string.app_text_x_dayes_after_label), "" + LocaleDateUtils.formatDateInZone(Long.parseLong(paymentDueDate), StringDecoder.decodeString("", 5), ""));

                if (0 == Integer.parseInt(value)) {
                    result[1] = context.getString(R.string.app_text_schedule_payment_now_label);
                }

                // When the due date is still ahead, labels change only if it falls in the current
                // month and year; for example, today 31 Jan with the payment due 1 Feb keeps the
                // default label.
                if (currentDateCal.compareTo(paymentDueDateCal) < 0) {

                    if (currentDateCal.get(Calendar.MONTH) == paymentDueDateCal.get(Calendar.MONTH) && currentDateCal.get(Calendar.YEAR) == paymentDueDateCal.get(Calendar.YEAR)) {

                        // Subtracts the day-of-month values: today the 14th with the payment due
                        // the 15th gives -1, meaning due tomorrow.
                        int diffInDays = currentDateCal.get(Calendar.DATE) - paymentDueDateCal.get(Calendar.DATE);

                        if (diffInDays == -1) {
                            result[0] = context.getString(R.string.app_text_carousel_due_tomorrow_label);
                            result[1] = context.getString(R.string.app_text_make_payment_now_label);
                        } else if (DateUtils.isSameDay(currentDateCal, paymentDueDateCal)) {
                            result[0] = context.getString(R.string.app_text_carousel_due_today_label);
                            result[1] = context.getString(R.string.app_text_make_payment_now_label);
                        }

                    }
                } else if (currentDateCal.compareTo(paymentDueDateCal) == 0) {
                    result[0] = context.getString(R.string.app_text_carousel_due_today_label);
                    result[1] = context.getString(R.string.app_text_make_payment_now_label);
                } else if (currentDateCal.compareTo(paymentDueDateCal) > 0) {
                    // A due time already passed on the same calendar day still reads as due today;
                    // an earlier day marks the payment missed and also fills the third entry.
                    if (DateUtils.isSameDay(currentDateCal, paymentDueDateCal)) {
                        result[0] = context.getString(R.string.app_text_carousel_due_today_label);
                        result[1] = context.getString(R.string.app_text_make_payment_now_label);
                    } else {
                        result[0] = context.getString(R.string.app_text_carousel_payment_missed_label);
                        result[1] = context.getString(R.string.app_text_make_payment_now_label);
                        result[2] = StringDecoder.decodeString("", 855);
                    }
                }
            }

            return result;
        } catch (PaymentPayoffHelper$ArrayOutOfBoundsException ae) {
            return null;
        }
    }
}
