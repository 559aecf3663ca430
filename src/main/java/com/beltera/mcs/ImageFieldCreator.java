/*
 * Builds an image field for one state parameter, with the model set as both its value and its tag.
 * When the model has a state param key, the field gets wrap-content layout params, centred, with
 * top and bottom margins from dim_25dp and left and right margins from dim_16dp. Without a key,
 * the field keeps whatever layout params it already has. The creator's exception type is caught
 * and becomes null.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.views.creator.image.DynamicImageCreator$ArrayOutOfBoundsException;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.ImageViewField;

public class ImageFieldCreator extends DynamicViewBase<ImageViewField, StateParameterModel> {
    private Context context;

    public ImageFieldCreator(Context context){
        this.context = context;
    }

    @Override
    public ImageViewField create(StateParameterModel parameterModel) {
        ImageFieldCreator owner = this;
        try {
            String flagText = "0";
            ImageViewField referenceField = new ImageViewField(this.context);
            if (Integer.parseInt("0") != 0) {
                referenceField = null;
            } else {
                referenceField.setValue(parameterModel);
            }
            referenceField.setTag(parameterModel);
            if (parameterModel.getStateParamKey() != null) {
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                int flag = Integer.parseInt("0");
                String pendingText = "29";
                String decodeString;
                Context sourceContext;
                int step;
                // With flag 0: sourceContext is context and step is 15. Then dimension reads
                // dim_25dp and step resets to 0. decodeFlag 0 sets verticalMargin and step 6.
                // Non-zero step loads dim_16dp. flagText "0" sets horizontalMargin and counter 6,
                // so gravity is applied.
                if (flag != 0) {
                    step = 7;
                    decodeString = "0";
                    layoutParams = null;
                    sourceContext = null;
                } else {
                    sourceContext = context;
                    decodeString = "29";
                    step = 15;
                }
                int counter = 0;
                float dimension;
                if (step != 0) {
                    dimension = sourceContext.getResources().getDimension(R.dimen.dim_25dp);
                    decodeString = "0";
                    step = 0;
                } else {
                    step += 13;
                    dimension = 1.0f;
                }
                int decodeFlag = Integer.parseInt(decodeString);
                int horizontalMargin = 1;
                int verticalMargin;
                if (decodeFlag != 0) {
                    step += 14;
                    owner = null;
                    pendingText = decodeString;
                    verticalMargin = 1;
                } else {
                    // getDimension returns pixels and the cast truncates, e.g. 65.625 becomes 65.
                    verticalMargin = (int) dimension;
                    step += 6;
                }
                Resources resources;
                int dimenId;
                if (step != 0) {
                    resources = owner.context.getResources();
                    dimenId = R.dimen.dim_16dp;
                } else {
                    counter = step + 15;
                    resources = null;
                    flagText = pendingText;
                    dimenId = 1;
                }
                if (Integer.parseInt(flagText) != 0) {
                    counter += 10;
                } else {
                    horizontalMargin = (int) resources.getDimension(dimenId);
                    counter += 6;
                }
                if (counter != 0) {
                    // 17 is Gravity.CENTER, which centres both horizontally and vertically.
                    layoutParams.gravity = 17;
                }
                // Order is left, top, right, bottom: horizontal margins on the sides, vertical
                // ones above and below.
                layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                referenceField.setLayoutParams(layoutParams);
            }
            return referenceField;
        } catch (DynamicImageCreator$ArrayOutOfBoundsException ex) {
            return null;
        }
    }
}
