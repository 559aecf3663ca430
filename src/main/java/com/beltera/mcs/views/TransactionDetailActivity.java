package com.beltera.mcs.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TransactionCache;
import com.beltera.mcs.TransactionPagerAdapter2;
import com.beltera.mcs.model.OndotTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a transaction; a swipe moves to the next transaction of the list it was opened from.
 */
public class TransactionDetailActivity extends BaseActivity {

    ViewPager2 viewPager;

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_transaction_detail, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_transaction_detail_title_text));

        // the transaction id as TransactionLauncher puts it
        int position = findTransaction(getIntent().getStringExtra(StringDecoder.decode(" \"!", 1681)));
        viewPager = view.findViewById(R.id.transaction_detail_pager);
        viewPager.setAdapter(new TransactionPagerAdapter2(this, false));
        viewPager.setCurrentItem(position, false);
    }

    /**
     * The place of the transaction in the cached list; a transaction that is not there (opened from a
     * push or a message) becomes the only one of the list.
     */
    static int findTransaction(String transactionId) {
        List<OndotTransaction> transactions = TransactionCache.getInstance().getTransactions();
        for (int i = 0; transactions != null && i < transactions.size(); i++) {
            if (TextUtils.equals(transactions.get(i).getTransactionReferenceId(), transactionId)) {
                return i;
            }
        }
        if (!TextUtils.isEmpty(transactionId)) {
            OndotTransaction transaction = new OndotTransaction();
            transaction.setTransactionReferenceId(transactionId);
            List<OndotTransaction> single = new ArrayList<>();
            single.add(transaction);
            TransactionCache.getInstance().updateTransactions(single, false);
        }
        return 0;
    }
}
