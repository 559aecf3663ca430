/*
 * Prepares a launch of FraudAlertWorkFlowActivity from a map of string parameters.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;

import java.util.Map;

public class FraudAlertLauncher extends BaseLauncher {

    public FraudAlertLauncher(Context context, Map<String, String> params) {
        super(context, params);
    }

    @Override
    public void launch() {
        cardId = StringDecoder2.decodeString(61, "");
        title = this.params.get(StringDecoder2.decodeString(6, ""));
        intent = new Intent(context, FraudAlertWorkFlowActivity.class);
        intent.putExtra(StringDecoder2.decodeString(176, ""), this.params.get(StringDecoder2.decodeString(75, "")));
        intent.putExtra(StringDecoder2.decodeString(6, ""), this.params.get(StringDecoder2.decodeString(-68, "")));
        intent.putExtra(StringDecoder2.decodeString(1961, ""), 500);
    }
}
