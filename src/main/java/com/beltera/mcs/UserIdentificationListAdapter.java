/*
 * RecyclerView adapter that shows a list of strings as radio buttons and allows a single
 * selection. Tapping a row stores its position, reports it to OnUserSelectedListener and rebinds
 * every row. Binding then checks only the button whose position equals the stored selection.
 */
package com.beltera.mcs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dcs.cardissuance.views.adapter.UserIdentificationListAdapter$ArrayOutOfBoundsException;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class UserIdentificationListAdapter extends RecyclerView.Adapter<UserIdentificationListAdapter.UserViewHolder> {

    private List<String> items;
    /**
     * -1 means nothing is selected, so no button is checked until the first tap.
     */
    private int selectedPosition = -1;
    private UserIdentificationListAdapter.OnUserSelectedListener listener;

    public UserIdentificationListAdapter( List<String> items, UserIdentificationListAdapter.OnUserSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface OnUserSelectedListener {
        void onUserSelected(int position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the stable item id.
        return position;
    }

    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException ignored) { }
        // 0 is reached only when the caught exception is raised by size().
        return 0;
    }

    @Override
    @NonNull
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return inflateItemView(parent, viewType);
        } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException ignored) { }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        try {
            bindItemView(holder, position);
        } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException ignored) { }
    }

    @NonNull
    private UserViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_identification_list, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * The checked state is set on every bind, so a recycled holder does not keep a check from
     * another row. Nothing is bound while items is null.
     */
    private void bindItemView(@NonNull UserViewHolder holder, int position) {
        try {
            if( items != null) {
                String itemName = items.get(position);
                // With selectedPosition at 2, only the row at position 2 is checked and all other
                // rows are cleared.
                holder.radioButton.setChecked(selectedPosition == position);
                holder.radioButton.setText(itemName);
            }
        } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException ignored) { }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton radioButton;

        public UserViewHolder( View itemView ) {
            super(itemView);
            radioButton = itemView.findViewById( R.id.select_user_name );
            // right-hand compound drawable
            Drawable drawable = radioButton.getCompoundDrawables()[2];
            // The layout must give the radio button a right-hand drawable, otherwise this call
            // fails on null.
            drawable.setTint(ContextCompat.getColor( radioButton.getContext(),
                    R.color.color_app_icon_image ));
            OnDotAppUtils.setupView( radioButton );

            // A click on the button itself triggers the selection, not a click on the whole row.
            radioButton.setOnClickListener( this::onItemClick );
        }

        private void onItemClick( View view ) {
            handleSelection();
        }

        private void handleSelection() {
            try {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
                // bound to a position. In that case nothing ends up selected, and -1 is still
                // passed to the listener.
                selectedPosition = getAdapterPosition();
                listener.onUserSelected(selectedPosition);
                // The listener is told first, then all rows are rebound so the previous selection
                // is unchecked.
                notifyDataSetChanged();
            } catch (UserIdentificationListAdapter$ArrayOutOfBoundsException ignored) { }
        }
    }
}
