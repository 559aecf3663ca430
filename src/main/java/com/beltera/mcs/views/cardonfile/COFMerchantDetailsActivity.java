package com.beltera.mcs.views.cardonfile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.ApiActionClient;
import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * The detail of one card-on-file or recurring merchant: its name and how to reach it. Opened from a message or
 * a push, before the merchant list has loaded them, it asks the server for the card's merchants.
 */
public class COFMerchantDetailsActivity extends BaseActivity {

    private View view;
    private String merchantId;

    @Override
    public void onPreLayout() {
        if (findMerchant(merchantId, COFMerchantActivity.loadedMerchants) != null) {
            return;
        }
        if (handler == null)
            handler = new ApiActionClient(this, this, COFMerchantActivity.API_COF_MERCHANTS);
        // the card as MessagesActivity hands it to the merchant screens
        COFMerchantActivity.requestMerchants(handler, getIntent().getStringExtra(StringDecoder2.decodeString(131, "")));
    }

    @Override
    public void initViews() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_cof_merchant_details, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_cof_merchant_detail_title_text));
        // the merchant id as a row of CardOnFileMerchantAdapter2 puts it
        merchantId = getIntent().getStringExtra(StringDecoder2.decodeString(77, ""));
        showMerchant(findMerchant(merchantId, COFMerchantActivity.loadedMerchants));
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data != null && !handleResult(extractResult(data))) {
            showMerchant(findMerchant(merchantId, COFMerchantActivity.readMerchants(data)));
        }
    }

    private void showMerchant(CofMerchant merchant) {
        if (merchant == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.cof_merchant_name)).setText(merchant.getEnrichedMerchantName());
        ((TextView) view.findViewById(R.id.cof_merchant_phone)).setText(merchant.getMerchantPhone());
        ((TextView) view.findViewById(R.id.cof_merchant_email)).setText(merchant.getMerchantEmail());
        ((TextView) view.findViewById(R.id.cof_merchant_website)).setText(merchant.getMerchantWebsite());
    }

    static CofMerchant findMerchant(String merchantId, List<CofMerchant> merchants) {
        for (int i = 0; merchants != null && i < merchants.size(); i++) {
            if (TextUtils.equals(merchants.get(i).getCofMerchantId(), merchantId)) {
                return merchants.get(i);
            }
        }
        return null;
    }
}
