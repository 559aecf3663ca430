/*
 * RecyclerView adapter that shows a list of TenureChannel entries as single-choice radio buttons;
 * each channel is either an email address or a phone number. The adapter keeps one selected
 * position. Tapping a row or calling selectFirstChannel stores that position, tells the listener
 * which channel was chosen and rebinds every row, so only that row stays checked. Each row shows
 * the full channel text, but its accessibility description is built by maskEmail or
 * maskPhoneNumber, so screen readers hear only part of it.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.views.adapter.TenureChannelListException;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class TenureChannelAdapter extends RecyclerView.Adapter {

    public interface OnChannelSelectedListener {
        void onChannelSelected(TenureChannel tenureChannel);
    }

    private List<TenureChannel> channels;

    /**
     * NO_POSITION means nothing is checked, because no bound row position ever equals it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private OnChannelSelectedListener listener;

    public TenureChannelAdapter(List<TenureChannel> channels, OnChannelSelectedListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    /**
     * Builds a spoken description from a string resource, a space and the last four characters.
     * For 5551234567 the suffix is 4567. phoneNumber must have at least four characters, or
     * substring throws.
     */
    private String maskPhoneNumber(Context context, String phoneNumber) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : context.getString(R.string.phone_number_masked_accessibility));
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : " ");
        stringBuilder.append(phoneNumber.substring(phoneNumber.length() - 4));
        return stringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        try {
            return channels.size();
        } catch (TenureChannelListException e) {
            return 0;
        }
    }

    /**
     * Ids are plain positions, so an item's id changes when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return inflateViewHolder(parent, viewType);
        } catch (TenureChannelListException e) {
            return null;
        }
    }

    /**
     * The holder is cast to ChannelViewHolder, which is the only holder type inflateViewHolder
     * creates.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            bindChannel((ChannelViewHolder) holder, position);
        } catch (TenureChannelListException e) {
        }
    }

    @NonNull
    public ChannelViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = Integer.parseInt("0") != 0 ? null : LayoutInflater.from(context).inflate(R.layout.item_tenure_channel_list, parent, false);
        return new ChannelViewHolder(view);
    }

    /**
     * The mask is chosen by whether the channel text contains @: emails go through maskEmail, and
     * anything else is treated as a phone number. The button shows the full text, and only the
     * content description is masked. A row is checked exactly when its position equals
     * selectedPosition. Nothing is bound when channels is null.
     */
    public void bindChannel(@NonNull ChannelViewHolder holder, int position) {
        try {
            if (this.channels != null) {
                String str;
                TenureChannel channel = Integer.parseInt("0") != 0 ? null : channels.get(position);
                if (Integer.parseInt("0") != 0) {
                    str = null;
                } else {
                    str = Integer.parseInt("0") != 0 ? null : channel.getChannel();
                }
                String maskedPhoneEmail = str.contains("@")
                        ? maskEmail(holder.radioButton.getContext(), channel.getChannel())
                        : maskPhoneNumber(holder.radioButton.getContext(), channel.getChannel());
                holder.radioButton.setText(Integer.parseInt("0") != 0 ? null : channel.getChannel());
                holder.radioButton.setContentDescription(maskedPhoneEmail);
                holder.radioButton.setChecked(Integer.parseInt("0") != 0 ? false : this.selectedPosition == position);
            }
        } catch (TenureChannelListException e) {
        }
    }

    private String maskEmail(Context context, String email) {
        int atIndex = Integer.parseInt("0") != 0 ? 1 : email.indexOf('@');
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : context.getString(R.string.email_id_begin_desc));
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : " ");
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : email.substring(0, 1).toUpperCase());
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : StringDecoder2.decodeString(Integer.parseInt("0") != 0 ? 1 : 59, Integer.parseInt("0") != 0 ? null : "5<"));
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : context.getString(R.string.email_id_end_desc));
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : " ");
        stringBuilder.append(Integer.parseInt("0") != 0 ? null : email.substring(atIndex - 1, atIndex).toUpperCase());
        stringBuilder.append(Integer.parseInt("0") == 0 ? StringDecoder2.decodeString(Integer.parseInt("0") != 0 ? 1 : 142, Integer.parseInt("0") != 0 ? null : " /") : "");
        stringBuilder.append(email.substring(atIndex, email.length()));
        return stringBuilder.toString();
    }

    /**
     * Picks position 0 as the default, notifies the listener with that channel and rebinds all
     * rows. On a null or empty list nothing happens, and the listener is not called.
     */
    public void selectFirstChannel() {
        if (this.channels != null && !this.channels.isEmpty()) {
            this.selectedPosition = 0;
            this.listener.onChannelSelected(this.channels.get(this.selectedPosition));
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's radio button, styles it once and routes its clicks to the enclosing
     * adapter's selection state.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        AppCompatRadioButton radioButton;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.radioButton = itemView.findViewById(R.id.option_selection);
            // Tints index 2 of the left, top, right, bottom compound drawable array, which is the
            // right-side drawable. The row layout must set a right drawable, because the array
            // holds null for missing ones.
            this.radioButton.getCompoundDrawables()[Integer.parseInt("0") != 0 ? 1 : 2].setTint(ContextCompat.getColor(this.radioButton.getContext(), R.color.color_app_icon_image));
            OnDotAppUtils.applyStyle(this.radioButton);
            this.radioButton.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            selectChannel();
        }

        /**
         * Stores the clicked row's adapter position and reports the channel at that position to
         * the listener. It then rebinds every row so the previously checked button is cleared.
         */
        private void selectChannel() {
            if (Integer.parseInt("0") == 0) {
                TenureChannelAdapter tenureChannelAdapter = TenureChannelAdapter.this;
                tenureChannelAdapter.selectedPosition = getAdapterPosition();
            }
            TenureChannelAdapter tenureChannelAdapter2 = Integer.parseInt("0") != 0 ? null : TenureChannelAdapter.this;
            OnChannelSelectedListener onChannelSelectedListener = Integer.parseInt("0") != 0 ? null : tenureChannelAdapter2.listener;
            List channelList = TenureChannelAdapter.this.channels;
            if (Integer.parseInt("0") == 0) {
                tenureChannelAdapter2 = TenureChannelAdapter.this;
            }
            onChannelSelectedListener.onChannelSelected(Integer.parseInt("0") != 0 ? null : (TenureChannel) channelList.get(tenureChannelAdapter2.selectedPosition));
            TenureChannelAdapter.this.notifyDataSetChanged();
        }
    }
}
