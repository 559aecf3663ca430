/*
 * Builds the account detail launch from a map of string parameters, filling the cardId, intent and
 * title fields inherited from BaseLauncher.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.AccountDetailActivity;

import java.util.ArrayList;
import java.util.Map;

public class AccountDetailLauncher extends BaseLauncher {

    public AccountDetailLauncher(Context context, Map<String, String> params) {
        super(context, params);
    }

    public void openAccountDetail() {
        cardId = StringDecoder2.decodeString((0 != Integer.parseInt("")) ? 1 : 40, "");
        if (0 == Integer.parseInt("")) {
            intent = OnDotAppUtils.getDefaultIntent(context);
        }
        // The intent switches to AccountDetailActivity only when this parameter has text; an empty
        // or missing value leaves the intent as set earlier.
        if (!TextUtils.isEmpty(params.get(StringDecoder2.decodeString(-22, "")))) {
            intent = new Intent(context, AccountDetailActivity.class);
            intent.putExtra(StringDecoder2.decodeString(-33, ""), 500);
            title = params.get(StringDecoder2.decodeString(3135, "")) + "";
            ArrayList<String> accountList = new ArrayList<>();
            // The single account value is passed on as a one-element list extra.
            accountList.add("" + params.get(StringDecoder2.decodeString(24, "")));
            intent.putExtra(StringDecoder2.decodeString(157, ""), accountList);
        }
    }
}
