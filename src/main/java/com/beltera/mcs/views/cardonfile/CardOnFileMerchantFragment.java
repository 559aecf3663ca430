/*
 * Lists card-on-file merchants in one of two modes chosen by listType: 1 for recurring merchants,
 * anything else for card-on-file merchants. newInstance stores the mode and card id as arguments.
 * onCreate reads them back, and onCreateView builds only the adapter for that mode plus the
 * empty-state text. setMerchants filters incoming data for the current mode, sorts it newest
 * first, and either hands it to the adapter or shows the empty text. It only has visible effect
 * after onCreateView has created the adapter and empty view.
 */
package com.beltera.mcs.views.cardonfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardOnFileMerchantFragment extends Fragment {

    private static final String ARG_CARD_ID = "cardId";

    private String cardId;

    private RecyclerView.Adapter recurringAdapter;

    public static CardOnFileMerchantFragment newInstance(int listType, String ccdId) {
        CardOnFileMerchantFragment fragment = new CardOnFileMerchantFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.a("", 89), listType);
        args.putString(ARG_CARD_ID, ccdId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Defaults to the recurring mode when the fragment is created without arguments.
     */
    private int listType = 1;

    /**
     * Sets provided merchants for both recurring and card on file screens, updates their visibility based on the
     * availability of merchants.
     *
     * @param merchantData provided merchants
     * @param listener     merchant count listener
     */
    public void setMerchants(List<CofMerchant> merchantData, final COFMerchantActivity.MerchantCountListener listener) {
        // Both lists are built on every call, but only the one matching listType is used
        // afterwards.
        List<CofMerchant> mRecurringMerchants = new ArrayList<>();
        List<CofMerchant> mCardOnFileMerchants = new ArrayList<>();
        if (merchantData != null && !merchantData.isEmpty()) {
            for (CofMerchant eachMerchant : merchantData) {

                if (listType == 1) {
                    if (eachMerchant.getRecurringMerchants() != null && !eachMerchant.getRecurringMerchants().isEmpty()) {
                        // The memo is overwritten on the caller's merchant objects, not on copies.
                        eachMerchant.setMemo(StringDecoder2.a(6, ""));
                        mRecurringMerchants.add(eachMerchant);
                    }
                } else {
                    if (eachMerchant.getLastTransactionDetails() != null) {
                        eachMerchant.setMemo(StringDecoder2.a(6, ""));
                        // Only a merchant whose active and feedback flags are both non-null and
                        // both false is skipped; if either flag is null the merchant is kept. The
                        // memo has already been set even on skipped merchants.
                        if (eachMerchant.getActive() != null && eachMerchant.getNeedCofFeedback() != null)
                            if (!eachMerchant.getActive() && !eachMerchant.getNeedCofFeedback())
                                continue;
                        mCardOnFileMerchants.add(eachMerchant);
                    }
                }
            }

            Collections.sort(mRecurringMerchants, (o1, o2) -> compareRecurring(o1, o2));
            Collections.sort(mCardOnFileMerchants, (o1, o2) -> compareCardOnFile(o1, o2));
        }
        // If onCreateView has not run yet, the adapter is null and updateEmptyView returns early,
        // so merchants passed in that state are dropped.
        if (this.listType == 1) {
            if (this.recurringAdapter != null) {
                if (mRecurringMerchants.isEmpty()) {
                    updateEmptyView(false);
                } else {
                    updateEmptyView(true);
                    ((CardOnFileMerchantAdapter2) recurringAdapter).setMerchants(mRecurringMerchants);
                }
            } else {
                updateEmptyView(false);
            }
        } else {
            if (this.cofAdapter != null) {
                if (mCardOnFileMerchants.isEmpty()) {
                    updateEmptyView(false);
                } else {
                    updateEmptyView(true);
                    ((CardOnFileMerchantAdapter) cofAdapter).setMerchants(mCardOnFileMerchants);

                    // The listener is notified only in card-on-file mode, and only when at least
                    // one merchant survived the filter. An empty result sends no count update.
                    int count = ((CardOnFileMerchantAdapter) cofAdapter).getMerchantCount();
                    if (listener != null) {
                        listener.onMerchantCountUpdated(count);
                    }
                }
            } else {
                updateEmptyView(false);
            }
        }
    }

    private RecyclerView.Adapter cofAdapter;
    private TextView emptyView;

    /**
     * Shows no merchant text layout on empty view depending on the requested merchant type (recurring merchants and
     * card on file merchants)
     *
     * @param hasTrans whether there are any merchants to show
     */
    public void updateEmptyView(boolean hasTrans) {

        // Returns until onCreateView has found the empty view, so early calls are silently
        // ignored.
        if (emptyView == null)
            return;

        if (this.listType == 1) {
            if (hasTrans) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.app_text_no_recurring_merchant_available);
            }
        } else {
            if (hasTrans) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.app_text_no_cof_merchant_available);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // A missing key yields 0 from getInt, which selects the card-on-file mode rather
                // than the default recurring mode.
                listType = getArguments().getInt(StringDecoder2.a(83, ""));
                cardId = getArguments().getString(ARG_CARD_ID);
            }
        } catch (COFMerchantListsFragment$ParseException ignored) {
        }
    }

    /**
     * Orders by the latest transaction time, newest first. A merchant with recurring entries uses
     * the first entry's time; otherwise it uses its own. With no time it counts as 0 and sinks to
     * the end. Example: o1 at 100 and o2 at 200 gives 200.compareTo(100) > 0, so o2 is placed
     * before o1.
     */
    private static int compareRecurring(CofMerchant o1, CofMerchant o2) {
        try {
            Long d1 = (long) 0;
            Long d2 = (long) 0;
            if (o1.getRecurringMerchants() != null && !o1.getRecurringMerchants().isEmpty()) {
                if (o1.getRecurringMerchants().get(0).getLastTransactionDetails() != null) {
                    d1 = o1.getRecurringMerchants().get(0).getLastTransactionDetails().getTransactionTime();
                }
            } else if (o1.getLastTransactionDetails() != null) {
                d1 = o1.getLastTransactionDetails().getTransactionTime();
            }

            if (o2.getRecurringMerchants() != null && !o2.getRecurringMerchants().isEmpty()) {
                if (o2.getRecurringMerchants().get(0).getLastTransactionDetails() != null) {
                    d2 = o2.getRecurringMerchants().get(0).getLastTransactionDetails().getTransactionTime();
                }
            } else if (o2.getLastTransactionDetails() != null) {
                d2 = o2.getLastTransactionDetails().getTransactionTime();
            }
            // Unboxing here assumes getTransactionTime did not return null; a null from a getter
            // replaces the 0 default and makes compareTo throw NullPointerException.
            return d2.compareTo(d1);

        } catch (COFMerchantListsFragment$ParseException ignored) {
        }
        return 0;
    }

    /**
     * Also newest first, but if either merchant lacks transaction details the pair compares as
     * equal. Such merchants keep their relative input order, because Collections.sort is stable.
     */
    private static int compareCardOnFile(CofMerchant o1, CofMerchant o2) {
        try {
            if (o1.getLastTransactionDetails() != null && o2.getLastTransactionDetails() != null) {
                return o2.getLastTransactionDetails().getTransactionTime().compareTo(o1.getLastTransactionDetails().getTransactionTime());
            }
        } catch (COFMerchantListsFragment$ParseException ignored) {
        }
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_cof_merchant_data, container, false);
        RecyclerView merchantRecyclerView = view.findViewById(R.id.merchant_recyclerView);
        merchantRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        this.emptyView = view.findViewById(R.id.no_merchant_available);

        if (this.listType == 1) {
            // Only one of the two adapter fields is created, which is why setMerchants checks the
            // adapter for the current mode against null.
            this.recurringAdapter = new CardOnFileMerchantAdapter2(merchantRecyclerView, cardId);
            merchantRecyclerView.setAdapter(recurringAdapter);

        } else {
            this.cofAdapter = new CardOnFileMerchantAdapter(cardId);
            merchantRecyclerView.setAdapter(cofAdapter);
            if (requireActivity() instanceof BaseActivity) {
            }
        }

        merchantRecyclerView.setHasFixedSize(true);
        return view;
    }
}
