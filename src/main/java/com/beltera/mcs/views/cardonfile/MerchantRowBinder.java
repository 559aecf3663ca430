package com.beltera.mcs.views.cardonfile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.beltera.mcs.CofMerchant;

/**
 * Fills the parent row of a merchant: its name (tagged with the merchant id that a tap opens), its
 * category icon, and the alert icon of a merchant that waits for the user's feedback.
 */
final class MerchantRowBinder {

    private MerchantRowBinder() {
    }

    static void bindMerchantRow(CofMerchant merchant, MerchantViewHolder holder, Drawable iconDrawable) {
        holder.titleText.setText(merchant.getEnrichedMerchantName());
        holder.titleText.setTag(merchant.getCofMerchantId());
        holder.merchantIcon.setImageDrawable(iconDrawable);
        holder.merchantIcon.setVisibility(View.VISIBLE);
        holder.alertIcon.setVisibility(Boolean.TRUE.equals(merchant.getNeedCofFeedback()) ? View.VISIBLE : View.GONE);
        boolean hasChildren = merchant.getRecurringMerchants() != null && merchant.getRecurringMerchants().size() > 1;
        holder.arrowIcon.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
    }
}
