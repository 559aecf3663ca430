/*
 * Builds a destination selector for one state parameter. The model is kept as the view tag, its
 * value and optional flag are copied in, and the field is made focusable. The creator's exception
 * type is caught and becomes a null result, so callers must allow for null.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.DestinationPicker.DestinationViewCreator$ArrayOutOfBoundsException;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector.DestinationSelectField;

public class DestinationFieldCreator extends DynamicViewBase<DestinationSelectField, StateParameterModel> {
    private Context context;
    public DestinationFieldCreator(Context context){
        this.context = context;
    }

    @Override
    public DestinationSelectField create(StateParameterModel parameterModel) {
        String flagText = "0";
        try {
            DestinationSelectField referenceField = new DestinationSelectField(context);
            int step;
            String stepText;
            // "0" parses to 0, so the tag is set and step becomes 12. The non-zero step then runs
            // setValue, and flagText stays "0", so setOptional runs as well.
            if (Integer.parseInt("0") != 0) {
                step = 4;
                stepText = "0";
                referenceField = null;
            } else {
                referenceField.setTag(parameterModel);
                stepText = "8";
                step = 12;
            }
            if (step != 0) {
                referenceField.setValue(parameterModel.getValue());
            } else {
                flagText = stepText;
            }
            if (Integer.parseInt(flagText) == 0) {
                referenceField.setOptional(parameterModel.isOptionalField());
            }
            referenceField.setFocusable(true);
            return referenceField;
        } catch (DestinationViewCreator$ArrayOutOfBoundsException ex) {
            return null;
        }
    }
}
