/*
 * Shows a labelled drop-down of a StateParameterModel's valid possible values and gives the chosen
 * item's key as the field value. setValue must run first. It stores the model, tags the spinner
 * with it, builds a PossibleValueAdapter over the values, attaches the selection listener and
 * preselects the flagged item. getValue and isKeyboardShown later read the tag and the selected
 * position back to find the key, and show the error label when there is none.
 * SpinnerItemSelectedListener hides that label again on each selection.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltera.mcs.PossibleValueAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.SoftKeyboardAware;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.views.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerView extends LinearLayout implements SoftKeyboardAware {

    StateParameterModel model;
    TextView errorLabel;
    Context context;
    List<ValueItem> items;
    CustomSpinner spinner;
    private TextView label;
    private boolean optional;

    /**
     * The listener keeps a reference to this view and reads its spinner, items, model, context and
     * error label directly; it is only attached by setValue, and only when there are values.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new SpinnerItemSelectedListener(CustomSpinnerView.this);
    public CustomSpinnerView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public boolean isInputFocused() {
        // Returns the optional flag as set through setOptional, not the spinner's focus state.
        return optional;
    }

    private void initView(Context context) {
        View view;
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below find them; every constructor goes through this method.
        view = View.inflate(context, R.layout.custom_spinner, this);
        spinner = view.findViewById(R.id.spinner);
        spinner.setFocusable(true);
        this.label = view.findViewById(R.id.label);
        this.errorLabel = view.findViewById(R.id.error_label);
    }

    public CustomSpinnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSpinnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOptional(boolean optional) {
        try {
            this.optional = optional;
        } catch (ArrayOutOfBoundsException e) {

        }
    }

    @Override
    public boolean isKeyboardShown() {
        // True only when a non-empty key is selected; because it goes through getSelectedKey,
        // calling it can also make the error label visible.
        return TextUtils.isEmpty(getSelectedKey()) ? false : true;
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOption) {}

    public void setFieldError(String errorMsg) {

    }

    /**
     * Returns null when the view is GONE (with no error shown), when nothing is selected, when the
     * tagged model has no values, or when there are fewer values than adapter rows.
     */
    private String getSelectedKey() {

        if(this.getVisibility() == GONE){
            return null;
        }
        String selectedKey = null;
        if (spinner != null && spinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION ) {

            // The tag is the model stored by setValue, so this path only works after setValue has
            // run.
            StateParameterModel parameterModel = (StateParameterModel) spinner.getTag();
            List<ValueItem> valueItems =  new ArrayList<ValueItem>();
            if(parameterModel.getValidPossibleValues() != null) {
                valueItems = (List<ValueItem>) parameterModel.getValidPossibleValues();
            }

            if (!valueItems.isEmpty() ) {
                // The size check keeps the selected position inside valueItems; for example, with
                // 3 values, 3 adapter rows and position 2, the third item's key is returned.
                if (valueItems.size() >= spinner.getAdapter().getCount()) {
                    ValueItem valueItem = valueItems.get(spinner.getSelectedItemPosition());
                    selectedKey = valueItem.getKey();
                }
            }
        }

        // Any null result past the GONE check shows the error label; the selection listener hides
        // it again.
        if(selectedKey == null) {
            errorLabel.setVisibility(VISIBLE);
        }

        return selectedKey;
    }

    public CustomSpinner getSpinnerView() {
        return spinner;
    }

    @Override
    public Object getValue() {
        return getSelectedKey();
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void setValue(Object object) {
        // A null argument is ignored, so the previous model, adapter and selection stay in place.
        if (object == null) return;

        model = (StateParameterModel) object;
        // getSelectedKey later reads the model back from this tag.
        spinner.setTag(object);
        if (!TextUtils.isEmpty(model.getDisplayLabel())) {
            label.setVisibility(VISIBLE);
            label.setText(model.getDisplayLabel());
        }


        // Null possible values become an empty list, so the adapter and the default-selection loop
        // always get a list.
        List<ValueItem> valueItems = new ArrayList<ValueItem> ();
        if(model.getValidPossibleValues() != null){
            valueItems = (List<ValueItem>) model.getValidPossibleValues();
        }

        PossibleValueAdapter adapter = new PossibleValueAdapter(context, valueItems);
        spinner.setAdapter(adapter);
        spinner.setDropDownGravity(Gravity.LEFT);

        this.items = valueItems;
        // Items cannot be null here because of the default above; the listener is only attached
        // when there is something to choose.
        if (items != null && !items.isEmpty()) {
            spinner.setOnItemSelectedListener(itemSelectedListener);
        }

        //set default value
        int index = 0;
        // When several items are flagged the last one wins: if items 1 and 3 are flagged, index is
        // 3. When none are flagged, the first item is selected.
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).isSelected()) {
                    index = i;
                }
            }
        }
        // The attached listener then handles this preselection like a user choice, which formats
        // the shown text and reports it to the host.
        spinner.setSelection(index);
    }


}
