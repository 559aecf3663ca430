// Stand-in for com.google.android.gms.tapandpay.TapAndPay of Google Play services TapAndPay
// (play-services-tapandpay, not served by the registry). Only the members this project calls.
package com.google.android.gms.tapandpay;

import android.app.Activity;

public interface TapAndPay {

    /** Told when the wallet's token data changes; the stand-in wallet never changes. */
    interface DataChangedListener {
        void onDataChanged();
    }

    static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient(activity);
    }
}
