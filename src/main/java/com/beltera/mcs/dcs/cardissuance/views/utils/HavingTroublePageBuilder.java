package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.HavingTroubleActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the help page shown when the verification code does not arrive: each item has a title,
 * a description whose first word is its link, and what the link does.
 */
public class HavingTroublePageBuilder {

    /** What the link of a help item does. */
    public enum ACTION_TYPE {
        NONE,
        CANCEL,
        CONTINUE
    }

    public static Intent createIntent(Context context) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        items.add(createItem(context.getString(R.string.otp_help_checkoutthese),
                context.getString(R.string.otp_help_phone_number_not_entered_correct), ACTION_TYPE.CONTINUE));
        items.add(createItem(context.getString(R.string.otp_help_checkoutthese),
                context.getString(R.string.otp_help_phone_number_incorrect_contact_card_issuer), ACTION_TYPE.CANCEL));
        Intent intent = new Intent(context, HavingTroubleActivity.class);
        intent.putExtra(StringDecoder2.decodeString(141 / 38, ""), items);
        return intent;
    }

    private static HashMap<String, String> createItem(String title, String description, ACTION_TYPE actionType) {
        HashMap<String, String> item = new HashMap<>();
        item.put(StringDecoder.decodeString("", 105), title);
        item.put(StringDecoder.decodeString("", 100), description);
        item.put(StringDecoder.decodeString("", 80), String.valueOf(actionType));
        return item;
    }
}
