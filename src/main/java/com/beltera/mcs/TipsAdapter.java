/*
 * Shows a list of tips in a RecyclerView, one row per tip with a title and a body text. The
 * constructor stores the list, getItemCount reports its size, onCreateViewHolder inflates each row
 * through inflateTipView, and onBindViewHolder fills it through bindTip using the adapter position
 * as the list index.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.adapters.TipsAdapter$ArrayOutOfBoundsException;
import com.beltera.mcs.model.Tip;

import java.util.ArrayList;
import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the list handed to the constructor, so rows reflect that list rather than a
     * copy.
     */
    private List<Tip> tips = new ArrayList();

    public TipViewHolder inflateTipView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.tip_item_row, parent, false);
        return new TipViewHolder(itemView);
    }

    public void bindTip(TipViewHolder viewHolder, int position) {
        // The title is hidden when there is no list or the tip's title is null or empty.
        if (this.tips == null || this.tips.get(position).getTitle() == null || this.tips.get(position).getTitle().length() <= 0) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(this.tips.get(position).getTitle());

            // If the title is tell me more, use the string resource for it
            Tip tip = this.tips.get(position);

            // A title equal to the tell-me-more string resource, ignoring case, is shown as the
            // resource itself, so the row uses the resource's own casing.
            if (tip.getTitle().equalsIgnoreCase(viewHolder.titleView.getResources().getString(R.string.cfc_tell_me_more_title))) {
                viewHolder.titleView.setText(R.string.cfc_tell_me_more_title);
            }
        }

        // Body text is set whenever the list exists, even when the title was hidden.
        if(this.tips != null) {
            viewHolder.textView.setText(this.tips.get(position).getText());
        }
    }

    public TipsAdapter(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public int getItemCount() {
        try{
            return tips.size();
        }catch(TipsAdapter$ArrayOutOfBoundsException ex){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            this.bindTip((TipViewHolder) holder, position);
        }catch(TipsAdapter$ArrayOutOfBoundsException ex){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try{
            return this.inflateTipView(parent, viewType);
        }catch(TipsAdapter$ArrayOutOfBoundsException ex){
            return null;
        }
    }

    /**
     * Holds the two text views found in the tip row layout, so binding does not look them up
     * again.
     */
    public static class TipViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView textView;

        TipViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.txt_tips_title);
            this.textView = itemView.findViewById(R.id.txt_tips_text);
        }
    }
}
