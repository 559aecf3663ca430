package com.beltera.mcs.views.cardonfile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;

/**
 * The detail of one card-on-file or recurring merchant: its name and how to reach it.
 */
public class COFMerchantDetailsActivity extends BaseActivity {

    public static final String EXTRA_MERCHANT_ID = "cof_merchant_id";
    public static final String EXTRA_CARD_ID = "cof_card_id";

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_cof_merchant_details, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_cof_merchant_detail_title_text));

        CofMerchant merchant = findMerchant(getIntent().getStringExtra(EXTRA_MERCHANT_ID));
        if (merchant == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.cof_merchant_name)).setText(merchant.getEnrichedMerchantName());
        ((TextView) view.findViewById(R.id.cof_merchant_phone)).setText(merchant.getMerchantPhone());
        ((TextView) view.findViewById(R.id.cof_merchant_email)).setText(merchant.getMerchantEmail());
        ((TextView) view.findViewById(R.id.cof_merchant_website)).setText(merchant.getMerchantWebsite());
    }

    static CofMerchant findMerchant(String merchantId) {
        for (CofMerchant merchant : COFMerchantActivity.loadedMerchants) {
            if (TextUtils.equals(merchant.getCofMerchantId(), merchantId)) {
                return merchant;
            }
        }
        return null;
    }
}
