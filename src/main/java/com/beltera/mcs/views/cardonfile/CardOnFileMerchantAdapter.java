/*
 * Lists a card's merchants in a RecyclerView, one row per CofMerchant. setMerchants swaps in a new
 * list and redraws every row. Each bind picks the row icon and lets MerchantRowBinder fill the
 * name, tagged with the merchant id. A tap reads that tag back from the row's txtTitle view and
 * opens COFMerchantDetailsActivity with it.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.CofMerchant;
import com.beltera.mcs.HtmlTextUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card-on-file merchants of a card, one row each; a tap opens the merchant's detail.
 */
class CardOnFileMerchantAdapter extends RecyclerView.Adapter<MerchantViewHolder> {

    private final String cardId;
    /**
     * Never null: it starts empty and setMerchants turns null into an empty list, so the counts
     * below cannot fail on it.
     */
    private List<CofMerchant> merchants = new ArrayList<>();

    CardOnFileMerchantAdapter(String cardId) {
        this.cardId = cardId;
    }

    public void setMerchants(List<CofMerchant> merchants) {
        // Keeps the caller's list itself, not a copy.
        this.merchants = merchants == null ? new ArrayList<>() : merchants;
        notifyDataSetChanged();
    }

    /** The number of merchants listed. */
    public int getMerchantCount() {
        return merchants.size();
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    @NonNull
    @Override
    public MerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_parent_child_listing, parent, false);
        return new MerchantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MerchantViewHolder holder, int position) {
        CofMerchant merchant = merchants.get(position);
        holder.bind(Collections.singletonList(merchant), this::openMerchant);
        // The default icon, replaced by the category icon only when the merchant has last
        // transaction details.
        Drawable iconDrawable = holder.context.getDrawable(R.drawable.ic_category_others);
        if (merchant.getLastTransactionDetails() != null) {
            iconDrawable = HtmlTextUtils.getCategoryDrawable(holder.context, merchant.getLastTransactionDetails().getMerchantTypeCode());
        }
        MerchantRowBinder.bindMerchantRow(merchant, holder, iconDrawable);
    }

    private void openMerchant(View view) {
        View title = view.findViewById(R.id.txtTitle);
        Intent intent = new Intent(view.getContext(), COFMerchantDetailsActivity.class);
        // Uses the same extra key that COFMerchantDetailsActivity reads; a row without a txtTitle
        // view sends a null id.
        intent.putExtra(StringDecoder2.decodeString(77, ""), title == null ? null : (String) title.getTag());
        view.getContext().startActivity(intent);
    }
}
