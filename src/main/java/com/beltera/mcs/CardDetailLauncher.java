/*
 * Opens a card's detail screen from the parameter map. In SDK mode it hands the parameters to the
 * dynamic-link controller or opens the detail directly; otherwise it prepares an Intent for
 * CardDetailFragmentActivity that a caller reads through getIntent.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;

import java.util.Map;

public class CardDetailLauncher extends BaseLauncher {

    public CardDetailLauncher(Context context, final Map<String, String> params) {
        super(context, params);
    }

    public void launchCardDetail() {

        // cardId comes from a fixed string supplied by StringDecoder2, not from the params map.
        cardId = StringDecoder2.decodeString(27, "");
        // The SDK branch never assigns intent, so getIntent stays null on a fresh launcher.
        if (OnDotAppUtils.isSdkEnabled()
                && CardAppLauncher.getInstance().getLauncherType() == CardAppLauncher.LauncherType.SDK)
        {
            // While no dynamic-link dialog is showing, the params are left on the controller; if a
            // dialog is already showing, the card detail opens at once.
            if (!DynamicLinkController.getInstance().isDialogShown()) {
                DynamicLinkController.getInstance().setExtraParams(this.params);
            } else {
                NotificationUtils.openCardDetail(this.context, cardId);
            }
        } else {
            intent = new Intent(this.context, CardDetailFragmentActivity.class);
            intent.putExtra(StringDecoder2.decodeString(3591, ""), 500);
            intent.putExtra(StringDecoder2.decodeString(129, ""), this.cardId);
        }
    }
}
