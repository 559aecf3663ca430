/*
 * Fills a one-line-per-row list with a label for each funding account in the shared model. Each
 * label is the account's nickname, or its id when the nickname is null. The labels are gathered
 * first and then handed to an ArrayAdapter in model order.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the funding accounts of the payment profile, by nickname (or id where there is none).
 */
public class PaymentFundingAccountListActivity extends BaseActivity {

    @Override
    public void initViews() {
        setContentLayout(LayoutInflater.from(this).inflate(R.layout.activity_payment_funding_account_list, null));
        setupHeader(true, true, false, getString(R.string.payment_funding_accounts_title));
        List<String> names = new ArrayList<>();
        List<FundingAccountModel> accounts = FundingAccountModel.getInstance().getFundingAccountList();
        // A null account list from the model leaves names empty, so no rows show.
        if (accounts != null) {
            for (FundingAccountModel account : accounts) {
                // Only a null nickname falls back to the id, so an empty nickname gives a blank
                // row.
                names.add(account.getAccountNickName() != null ? account.getAccountNickName() : account.getFundingAccountId());
            }
        }
        ListView listView = findViewById(R.id.listFundingAccounts);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
