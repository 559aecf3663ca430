package com.beltera.mcs.views.cardonfile;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.ApiActionClient;
import com.beltera.mcs.BaseActionHandler;
import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchants that keep a card on file and the recurring merchants of a card, in two tabs. The merchants
 * are asked from the server; the detail of one opens in {@link COFMerchantDetailsActivity}.
 */
public class COFMerchantActivity extends BaseActivity {

    /** The API that answers the card-on-file and recurring merchants of a card. */
    static final String API_COF_MERCHANTS = "getCofMerchants";

    /** The merchants last loaded, for the detail screen. */
    static final List<CofMerchant> loadedMerchants = new ArrayList<>();

    public interface MerchantCountListener {
        void onMerchantCountUpdated(int count);
    }

    private String cardId;
    private TabLayout tabLayout;
    private CardOnFileMerchantFragment recurringFragment;
    private CardOnFileMerchantFragment cofFragment;

    @Override
    public void onPreLayout() {
        if (handler == null)
            handler = new ApiActionClient(this, this, API_COF_MERCHANTS);
        showProgress(true);
        requestMerchants(handler, cardId);
    }

    /** Asks the server for the card's merchants; the card goes under the name that MessagesActivity.sendCardRequest gives it. */
    static void requestMerchants(BaseActionHandler handler, String cardId) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder2.decodeString(15,""), cardId);
        handler.sendRequest(API_COF_MERCHANTS, params);
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_cof_merchant, null);
        setContentLayout(view);
        setupToolbar(true, true, false, getString(R.string.app_cof_merchant_title_text));
        cardId = getIntent().getStringExtra(StringDecoder2.decodeString(131, ""));

        tabLayout = view.findViewById(R.id.cof_merchant_tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.app_cof_merchant_title_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.app_recurring_merchant_title_text));
        recurringFragment = CardOnFileMerchantFragment.newInstance(1, cardId);
        cofFragment = CardOnFileMerchantFragment.newInstance(2, cardId);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cof_merchant_container, cofFragment)
                .add(R.id.cof_merchant_container, recurringFragment)
                .hide(recurringFragment)
                .commitNow();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean cof = tab.getPosition() == 0;
                getSupportFragmentManager().beginTransaction()
                        .show(cof ? cofFragment : recurringFragment)
                        .hide(cof ? recurringFragment : cofFragment)
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        if (data == null || handleResult(extractResult(data))) {
            showMerchants(null);
            return;
        }
        showMerchants(readMerchants(data));
    }

    /** The merchants of an answer, read from its data as MessagesActivity reads a card's merchants. */
    static List<CofMerchant> readMerchants(Map<String, Object> data) {
        Object list = data.get(StringDecoder.decodeString("",4));
        Gson gson = new Gson();
        return list == null ? null : gson.fromJson(gson.toJson(list), new TypeToken<List<CofMerchant>>() { }.getType());
    }

    /** Hands the merchants to both lists; the count of card-on-file merchants goes on its tab. */
    void showMerchants(List<CofMerchant> merchants) {
        loadedMerchants.clear();
        if (merchants != null) {
            loadedMerchants.addAll(merchants);
        }
        recurringFragment.setMerchants(merchants, null);
        cofFragment.setMerchants(merchants, count -> tabLayout.getTabAt(0).setText(
                getString(R.string.app_cof_merchant_title_text) + " (" + count + ")"));
    }
}
