package com.beltera.mcs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dynamicworkflow.views.widgets.RadioListItem;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonAdapter$Exception;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ValueHolder2> items;
    private OnItemSelectedListener listener;
    private String header;
    private boolean boldHeader = false;

    public RadioListAdapter(Context context, List<ValueHolder2> items) {
        this.context = context;
        this.items = items;
    }

    public List<ValueHolder2> getItems() {
        return items;
    }

    public void setListener(OnItemSelectedListener listener) {
        try {
            this.listener = listener;
        } catch (ReasonAdapter$Exception e) {
        }
    }

    public void setHeader(String header) {
        try {
            this.header = header;
        } catch (ReasonAdapter$Exception e) {
        }
    }

    public void setBoldHeader(boolean boldHeader) {
        try {
            this.boldHeader = boldHeader;
        } catch (ReasonAdapter$Exception e) {
        }
    }

    public void setItems(List<ValueHolder2> items) {
        try {
            this.items = items;
            notifyDataSetChanged();
        } catch (ReasonAdapter$Exception e) {
        }
    }

    private int toItemIndex(int pos) {
        return pos - 1; // Subtract 1 to account for the header
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            if (!items.isEmpty()) {
                // One extra row for the header
                count = items.size() + 1;
            }
        } catch (ReasonAdapter$Exception e) {
        }
        return count;
    }

    // The first row is the header (view type -1), all others are items
    @Override
    public int getItemViewType(int pos) {
        return pos == 0 ? -1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder itemRowHolder = (HeaderViewHolder) holder;
            itemRowHolder.bindHeader();
        } else {
            ItemViewHolder itemRowHolder = (ItemViewHolder) holder;
            TextView textView = itemRowHolder.getTitleLabel();
            textView.setText(getItem(pos).getLabel());
            textView.setContentDescription(getItem(pos).getLabel());
            if (TextUtils.isEmpty(getItem(pos).getDescription())) {
                itemRowHolder.getSubtitleLabel().setVisibility(View.GONE);
            } else {
                TextView textView2 = itemRowHolder.getSubtitleLabel();
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(getItem(pos).getDescription());
                textView2.setContentDescription(getItem(pos).getLabel());
            }
            ImageView imageView = itemRowHolder.getSelectionIcon();
            if (getItem(pos).isEnabled()) {
                imageView.setImageDrawable(this.context.getDrawable(R.drawable.ic_radio_on));
                ImageView selectionIcon = itemRowHolder.getSelectionIcon();
                StringBuilder sb = new StringBuilder();
                selectionIcon.setContentDescription(sb.append(this.context.getString(R.string.app_reason_checked_ada_text)).append(StringDecoder.decodeString("#.", 429)).append(pos).append(" ").append(this.context.getString(R.string.of_for_page_indicator)).append(" ").append(getItemCount() - 1).append(this.context.getString(R.string.items_in_list_desc)).toString());
                return;
            }
            imageView.setImageDrawable(this.context.getDrawable(R.drawable.ic_radio_off));
            ImageView selectionIcon2 = itemRowHolder.getSelectionIcon();
            StringBuilder sb2 = new StringBuilder();
            selectionIcon2.setContentDescription(sb2.append(this.context.getString(R.string.app_reason_unchecked_ada_text)).append(StringDecoder.decodeString("3>", 61)).append(pos).append(" ").append(this.context.getString(R.string.of_for_page_indicator)).append(" ").append(getItemCount() - 1).append(this.context.getString(R.string.items_in_list_desc)).toString());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return viewType == -1 ? new HeaderViewHolder(createItemView(parent, viewType)) : new ItemViewHolder(createItemView(parent, viewType));
        } catch (ReasonAdapter$Exception e) {
            return null;
        }
    }

    public View createItemView(ViewGroup parent, int viewType) {
        try {
            return viewType == -1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button_list_header, parent, false) : new RadioListItem(parent.getContext());
        } catch (ReasonAdapter$Exception e) {
            return null;
        }
    }

    private ValueHolder2 getItem(int pos) {
        try {
            return items.get(toItemIndex(pos));
        } catch (ReasonAdapter$Exception e) {
            return null;
        }
    }

    public void notifyItemSelected(ValueHolder2 item) {
        OnItemSelectedListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ValueHolder2 selectedItem);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.textViewHeader);
        }

        private void bindHeader() {
            try {
                if (!TextUtils.isEmpty(RadioListAdapter.this.header)) {
                    if (!RadioListAdapter.this.header.equalsIgnoreCase(StringDecoder2.decodeString(18 - -47, "\u000f--!"))) {
                        TextView textView = this.titleView;
                        textView.setText(RadioListAdapter.this.header);
                        textView.setContentDescription(RadioListAdapter.this.header);
                        if (RadioListAdapter.this.boldHeader) {
                            this.titleView.setTypeface(getTitleView().getTypeface(), Typeface.BOLD);
                        }
                        return;
                    }
                }
                this.titleView.setVisibility(View.GONE);
            } catch (ReasonAdapter$Exception e) {
            }
        }

        public TextView getTitleView() {
            return this.titleView;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleLabel;
        private TextView subtitleLabel;
        private ImageView selectionIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleLabel = itemView.findViewById(R.id.label1);
            this.subtitleLabel = itemView.findViewById(R.id.label2);
            this.selectionIcon = itemView.findViewById(R.id.item_selection);

            this.titleLabel.setVisibility(View.VISIBLE);
            setExtraVisibility(itemView, View.GONE);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ValueHolder2 item = getItem(pos);
            if (!item.isEnabled()) {
                // Only one item may be selected at a time
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setEnabled(false);
                }
                item.setEnabled(true);
                notifyItemSelected(item);
                notifyDataSetChanged();
            }
        }

        private void setExtraVisibility(View view, int visibilityState) {
            view.findViewById(R.id.label2).setVisibility(visibilityState);
            view.findViewById(R.id.label3).setVisibility(visibilityState);
            view.findViewById(R.id.layout_edit_text).setVisibility(visibilityState);
        }

        public TextView getTitleLabel() {
            return this.titleLabel;
        }

        public TextView getSubtitleLabel() {
            return this.subtitleLabel;
        }

        public ImageView getSelectionIcon() {
            return this.selectionIcon;
        }
    }
}
