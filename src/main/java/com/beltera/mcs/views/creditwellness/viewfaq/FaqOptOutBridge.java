/*
 * Exposes showOptOutAlert to WebView JavaScript through @JavascriptInterface, showing a two-button
 * alert with the FAQ opt-out title and description.
 */
package com.beltera.mcs.views.creditwellness.viewfaq;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.DcsCallbackAdapter;

public class FaqOptOutBridge {

    Context context;
    DcsCallbackAdapter host;

    FaqOptOutBridge(Context context, DcsCallbackAdapter host) {
        this.context = context;
        this.host = host;
    }

    @JavascriptInterface
    public void showOptOutAlert() {
        // The host adapter goes to the dialog helper along with the No and Yes labels; the last
        // argument is passed as null.
        OnDotDialogUtils.showAlertDialog(
            context,
            host,
            context.getString(R.string.app_view_faq_opt_out_title_text),
            context.getString(R.string.app_view_faq_opt_out_description_text),
            context.getString(R.string.app_global_no_text),
            context.getString(R.string.app_global_yes_text),
            null
        );
    }
}
