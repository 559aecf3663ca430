/*
 * Adapts a list of FormFieldValue password guidelines to RecyclerView rows. setGuidelines stores
 * the list, and getItemCount reports its size. onCreateViewHolder inflates one row layout per
 * holder through the stored context. onBindViewHolder passes the item at the position to the
 * holder, which sets the label and chooses an icon and divider from the item's required and
 * optional flags.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.views.usermgmt.PwdGuideLinesAdapter$ArrayOutOfBoundsException;

import java.util.List;

public class PwdGuidelinesAdapter extends RecyclerView.Adapter<PwdGuidelinesAdapter.GuidelineViewHolder> {

    /**
     * Used only to get the LayoutInflater when rows are created.
     */
    Context context;

    /**
     * Stays null until setGuidelines is called, and getItemCount reports 0 until then.
     */
    private List<FormFieldValue> guidelines;

    public void setGuidelines(List<FormFieldValue> guidelines) {
        try {
            this.guidelines = guidelines;
        } catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty, so no rows are created or bound before data is set.
            return guidelines == null ? 0 : guidelines.size();
        } catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public PwdGuidelinesAdapter.GuidelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Delegates to the public creator; returns null if the caught exception is raised.
            return createGuidelineViewHolder(parent, viewType);
        } catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PwdGuidelinesAdapter.GuidelineViewHolder holder, int position) {
        try {
            bindGuidelineViewHolder(holder, position);
        } catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Caches the two row views so each bind avoids a fresh findViewById lookup.
     */
    protected static class GuidelineViewHolder extends RecyclerView.ViewHolder {

        private final TextView guidelineText;
        private final View bottomLine;

        public GuidelineViewHolder(@NonNull View itemView) {
            super(itemView);
            guidelineText = itemView.findViewById(R.id.guideline_text);
            bottomLine = itemView.findViewById(R.id.guideline_bottom_line);
        }

        public void bindGuideline(FormFieldValue formFieldValue) {
            // Example: required false removes every compound drawable and hides the bottom line;
            // required true and optional true shows the tick on the left; required true and
            // optional false shows the wrong icon.
            if (!formFieldValue.isRequired()) {
                guidelineText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bottomLine.setVisibility(View.GONE);
            }

            if (formFieldValue.isRequired()) {
                if (formFieldValue.isOptional()) {
                    guidelineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick, 0, 0, 0);
                } else {
                    guidelineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_wrong, 0, 0, 0);
                }
            }

            // The label is set for every item, whatever its flags.
            guidelineText.setText(formFieldValue.getLabel());
        }
    }


    public PwdGuidelinesAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public PwdGuidelinesAdapter.GuidelineViewHolder createGuidelineViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            //create a new view
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // attachToRoot is false because the RecyclerView attaches rows itself; the parent only
            // supplies layout parameters.
            View currencyItem = layoutInflater.inflate(R.layout.item_pwd_guideline, parent, false);
            PwdGuidelinesAdapter.GuidelineViewHolder guidelineViewHolder = new PwdGuidelinesAdapter.GuidelineViewHolder(currencyItem);
            return guidelineViewHolder;
        } catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    public void bindGuidelineViewHolder(@NonNull PwdGuidelinesAdapter.GuidelineViewHolder holder, int position) {
        try {
            // The position comes from the RecyclerView and stays below getItemCount, so it indexes
            // the stored list directly.
            holder.bindGuideline(guidelines.get(position));
        } catch (PwdGuideLinesAdapter$ArrayOutOfBoundsException e) {
        }
    }
}
