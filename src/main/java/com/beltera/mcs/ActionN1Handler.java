package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.views.MessagesActivity;

import java.util.Map;

/**
 * A push that only tells the user something (no card, transaction or account to open): its tap opens
 * the message inbox, where the message is kept.
 */
public class ActionN1Handler extends BaseLauncher {

    public ActionN1Handler(Context context, Map<String, String> params) {
        super(context, params);
    }

    public void dispatch() {
        intent = new Intent(context, MessagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
