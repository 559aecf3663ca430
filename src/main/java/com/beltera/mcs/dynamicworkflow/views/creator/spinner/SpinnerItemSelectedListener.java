/*
 * Handles a selection in a CustomSpinnerView's spinner. It hides the error label, restyles the
 * shown row as single-line ellipsized title and subtitle text, and passes the chosen item to the
 * hosting context when that context implements ObjectPairCallback. It reads the view's
 * package-private fields directly, so setValue must have set items and model before any selection
 * arrives.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beltera.mcs.ObjectPairCallback;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final CustomSpinnerView spinnerView;
    SpinnerItemSelectedListener(CustomSpinnerView spinnerView) {
        this.spinnerView = spinnerView;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        spinnerView.errorLabel.setVisibility(View.GONE);

        if(spinnerView.spinner != null) {
            spinnerView.spinner.requestFocusFromTouch();
        }

        // Child 0 of the spinner is the row that shows the current choice; it may be null before
        // layout, which is why the styling below is guarded.
        TextView selectedItem = (TextView) parent.getChildAt(0);
        String dispName = spinnerView.items.get(position).getDisplayLabel();
        if(selectedItem != null) {
            if(spinnerView.spinner != null) {
                spinnerView.spinner.setArrowDown(selectedItem);
            }
            selectedItem.setSingleLine(true);
            selectedItem.setEllipsize(TextUtils.TruncateAt.END);
            // ViewUtils combines the item's display label and subtitle into title/subtitle text;
            // the SPANNABLE buffer type keeps that formatting.
            selectedItem.setText(ViewUtils.getInstance().formatText(spinnerView.context, ViewUtils.formatterType.TITLE_SUBTITLE, spinnerView.items.get(position).getDisplayLabel(), spinnerView.items.get(position).getSubTitle()), TextView.BufferType.SPANNABLE);
        }

        if(spinnerView.context instanceof ObjectPairCallback) {

            // For the payment account type metadata parameter the callback receives the whole
            // ValueItem; for any other parameter it receives the display label. The item key is
            // the second argument in both cases.
            if(spinnerView.model.getStateParamKey().equalsIgnoreCase(StateParameterName.PAYMENT_ACC_TYPE_METADATA.getName())) {
                ((ObjectPairCallback)spinnerView.context).accept(spinnerView.items.get(position), spinnerView.items.get(position).getKey());
            }
            else {
                ((ObjectPairCallback)spinnerView.context).accept(dispName, spinnerView.items.get(position).getKey());
            }
        }

        if(spinnerView.spinner != null) {
            // With only one value the spinner is disabled, so it cannot be changed: size 1 gives
            // disabled, size 2 or more gives enabled.
            spinnerView.spinner.setEnabled(spinnerView.items.size() > 1);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
