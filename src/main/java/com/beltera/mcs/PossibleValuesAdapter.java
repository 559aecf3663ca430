package com.beltera.mcs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException;
import com.beltera.mcs.dynamicworkflow.views.widgets.RadioListItem;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DecimalFormat;
import java.util.List;

public class PossibleValuesAdapter extends RecyclerView.Adapter {
    private List<ValueItem> items;
    private String headerText;
    private Context context;
    private boolean headerBold = false;

    public String getHeaderText() {
        return headerText;
    }

    public List<ValueItem> getItems() {
        return items;
    }

    private int toDataIndex(int position){
        try{
            // If there is no header then just return the current position
            // If there is a header then adjust the index by subtracting one
            return TextUtils.isEmpty(headerText)?position: position-1;
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException e){
            return 0;
        }
    }

    private void hideKeyboard(View v){
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(StringDecoder2.decodeString(88,"17*.(\u00023:4)-'"));
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ex){

        }
    }
    public void setItems(List<ValueItem> items){
        try{
            //Set adapter list
            this.items = items;
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ex){}
    }

    public void setHeaderBold(boolean isBold){
        try{
            //Bold header
            this.headerBold = isBold;
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ex){}
    }

    public void setHeaderText(String headerText){
        try{
            //Set text to display in header
            this.headerText = headerText;
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ex){}
    }

    public PossibleValuesAdapter(Context context, List<ValueItem> list) {
        this.context = context;
        this.items = list;
    }
    @Override
    public long getItemId(int position){
        try{
            if(position == 0 && !TextUtils.isEmpty(headerText)){
                //Return header id
                return HeaderId;
            }

            //Return item id
            return ItemId;
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException e){
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position){
        try{
            if(position == 0 && !TextUtils.isEmpty(headerText)){
                //Return header view type
                return itemViewTypeHeader;
            }

            //Return item view type
            return itemViewTypeItem;
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException e){
           return 0;
        }
    }

    public View createView(ViewGroup parent, int viewType){
        try{
            if(viewType == itemViewTypeHeader){
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.radio_button_list_header, parent, false);
                return headerView;
            }else{
                RadioListItem radioListItem = new RadioListItem(parent.getContext());
                return radioListItem;
            }
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException e){
            return null;
        }
    }

    private ValueItem getItem(int position){
        try{
            return items.get(toDataIndex(position));
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException e){
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if(items.isEmpty())
            return 0;
        else if(TextUtils.isEmpty(headerText))
            return items.size();
        else
            return items.size() + 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView selectionIcon;
        private TextInputLayout inputLayout;
        private RelativeLayout editLayout;
        private TextView titleView;
        private TextView subtitleView;
        private TextView valueView;
        private CustomEditText editText;
        View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
            handleFocusChange(v,hasFocus);
        };

        private ValueItem selectItem(View v){
            ValueItem item = (ValueItem) v.getTag();

            if(!item.isSelected()){
                //Loop through all items and select / deselect
                for (int i = 0; i < items.size(); i++){
                    ValueItem currItem = items.get(i);
                    currItem.setSelected(false);

                    //Select item that was tapped
                    if(currItem.getKey().equalsIgnoreCase(item.getKey())) {
                        v.requestFocus();
                        currItem.setSelected(true);
                    }else{
                        boolean isCurrencyField = (currItem.isUserInputAllowed() ? currItem.getInputType().equalsIgnoreCase(StringDecoder.decodeString("vcej|txe", 42 -21)) : false);
                        if(isCurrencyField){
                            //Clear out all fields except for currently selected field
                            currItem.setOptionalValue("");
                        }

                        //Hide keyboard
                        hideKeyboard(v);
                    }
                }
                notifyDataSetChanged();
            }

            return item;
        }

        private void handleFocusChange(View v, boolean hasFocus){
            if (hasFocus) {
                onItemClicked(v);
            } else if(!hasFocus && !TextUtils.isEmpty(((TextView) v).getText())){
                try{
                    CustomEditText et = (CustomEditText) v;
                    double value =  Double.parseDouble(et.getText().toString());
                    DecimalFormat df = new DecimalFormat(StringDecoder2.decodeString(80,"sa|cd"));
                    et.setText(df.format(value));
                    et.setSelection(et.getText().length());
                }catch(Exception ex){ }
            }
        }

        private void onItemClicked(View v){
            ValueItem item = selectItem(v);

            if(context instanceof ObjectPairCallback){
                ((ObjectPairCallback) context).accept(v,item.getKey());
            }
        }

        public ItemViewHolder(View itemView){
            super(itemView);

            titleView = itemView.findViewById(R.id.label1);
            subtitleView = itemView.findViewById(R.id.label2);
            valueView = itemView.findViewById(R.id.label3);
            selectionIcon = itemView.findViewById(R.id.item_selection);
            editLayout = itemView.findViewById(R.id.layout_edit_text);
            inputLayout = itemView.findViewById(R.id.text_input_layout);
            editText = itemView.findViewById(R.id.text_input1);

            editText.setOnFocusChangeListener(focusListener);

            itemView.setOnClickListener(v -> {
                onItemClicked(v);
            });
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView headerView;

        private void bindHeader(){
            if(!TextUtils.isEmpty(headerText)){
                headerView.setText(headerText);
                headerView.setContentDescription(TextUtils.isEmpty(headerText) ? null : headerText);
                if(headerBold) {
                    headerView.setTypeface(headerView.getTypeface(), Typeface.BOLD);
                }
            }
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.textViewHeader);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            if(viewType == itemViewTypeHeader) { //Header is mapped to -1
                return new PossibleValuesAdapter.HeaderViewHolder(createView(parent, viewType));
            }
            else {
                return new PossibleValuesAdapter.ItemViewHolder(createView(parent, viewType));
            }
        }catch(PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException e){
           return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        if(holder instanceof PossibleValuesAdapter.HeaderViewHolder){
            PossibleValuesAdapter.HeaderViewHolder h = (PossibleValuesAdapter.HeaderViewHolder)holder;
            h.bindHeader();
        } else{
            PossibleValuesAdapter.ItemViewHolder itemHolder = (PossibleValuesAdapter.ItemViewHolder) holder;
            ValueItem item = getItem(position);
            itemHolder.itemView.setTag(item);

            //Display text field if appropriate
            boolean isInputField = item.isUserInputAllowed();
            if(isInputField) {

                //Hide regular label
                itemHolder.titleView.setVisibility(View.GONE);
                itemHolder.subtitleView.setVisibility(View.VISIBLE);

                itemHolder.subtitleView.setHint(item.getDisplayLabel());

                //Display currency input field
                itemHolder.editLayout.setVisibility(View.VISIBLE);
                itemHolder.editText.setVisibility(View.VISIBLE);
                itemHolder.editText.setText(item.getOptionalValue());

                if(!TextUtils.isEmpty(item.getOptionalValue()))
                    itemHolder.editText.setSelection(item.getOptionalValue().length());

                itemHolder.editText.setTag(item);

                //Set format (if any)
                boolean isCurrencyField = (item.isUserInputAllowed() ? item.getInputType().equalsIgnoreCase(StringDecoder.decodeString("gptumgir", 163 / 33)) : false);
                if(isCurrencyField) {
                    //Enable accessibility
                    itemHolder.editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    itemHolder.editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

                    if (item.getSymbol() != null) {
                        itemHolder.editText.setCompoundDrawablesWithIntrinsicBounds(SymbolDrawables.createTextDrawable(context, item.getSymbol()), null, null, null);
                    }

                    //Enable decimals for text field
                    itemHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    itemHolder.editText.setFilters(new InputFilter[]{new DecimalInputFilter()});

                    //Display edit text errors (if any)
                    if (!TextUtils.isEmpty(item.getInputError())) {
                        itemHolder.inputLayout.setError(item.getInputError());
                    } else {
                        itemHolder.inputLayout.setError(null);
                    }

                    itemHolder.editText.setTag(item);

                    //Force focus on currently selected field
                    if(item.isSelected()) {
                        itemHolder.editText.requestFocusFromTouch();
                    }
                }
            }else{

                //Hide labels and text field
                itemHolder.titleView.setVisibility(View.GONE);
                itemHolder.subtitleView.setVisibility(View.GONE);
                itemHolder.editText.setVisibility(View.GONE);

                //Hide the view for the input edit text field
                itemHolder.editLayout.setVisibility(View.GONE);
            }

            //Label 1
            if (!isInputField && !TextUtils.isEmpty(item.getDisplayLabel())) {
                itemHolder.titleView.setVisibility(View.VISIBLE);
                itemHolder.titleView.setText(item.getDisplayLabel());
                itemHolder.titleView.setContentDescription(item.getDisplayLabel());
            } else {
                itemHolder.titleView.setVisibility(View.GONE);
            }

            //Label 2
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                itemHolder.subtitleView.setVisibility(View.VISIBLE);
                itemHolder.subtitleView.setText(item.getSubTitle());
                itemHolder.subtitleView.setContentDescription(item.getSubTitle());
            } else if (!isInputField) {
                itemHolder.subtitleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getValue())) {
                itemHolder.valueView.setVisibility(View.VISIBLE);
                itemHolder.valueView.setText(item.getValue());
                itemHolder.valueView.setContentDescription(item.getValue());
            } else {
                itemHolder.valueView.setVisibility(View.GONE);
            }



            if (item.isSelected()) {
                itemHolder.selectionIcon.setImageDrawable(context.getDrawable(R.drawable.ic_radio_on));
                itemHolder.selectionIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                StringBuilder contentDescription = new StringBuilder();
                contentDescription.append(item.getDisplayLabel()).append(StringDecoder.decodeString("vy", 99 + 117)).append(context.getString(R.string.app_selected_check_box_ada_text));
                itemHolder.selectionIcon.setContentDescription(contentDescription.toString());
            } else {
                itemHolder.selectionIcon.setImageDrawable(context.getDrawable(R.drawable.ic_radio_off));
                itemHolder.selectionIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                StringBuilder contentDescription = new StringBuilder();
                contentDescription.append(item.getDisplayLabel()).append(StringDecoder.decodeString("u|", 31 + 60)).append(context.getString(R.string.app_unselected_check_box_ada_text));
                itemHolder.selectionIcon.setContentDescription(contentDescription.toString());
            }
        }
    }
    static final int HeaderId = -1;
    static final int ItemId = 0;
    static final int itemViewTypeHeader = -1;
    static final int itemViewTypeItem = 0;
}
