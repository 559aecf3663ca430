/*
 * Shows one icon on a circular background, picked by the state parameter key of the
 * StateParameterModel given to setValue. Each known icon uses its own mix of two padding
 * dimensions. A key that maps to no StateParameterName leaves the view unchanged. getValue always
 * returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.ValueHolder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedNormalImageView;

public class ImageViewField extends OndotBrandedNormalImageView implements ValueHolder {

    public ImageViewField(Context context) {
        super(context);
    }

    public ImageViewField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        if (value != null) {
            // Any non-null value must be a StateParameterModel; other types throw
            // ClassCastException here, and it is not caught.
            StateParameterModel stateParameterModel = (StateParameterModel)value;
            StateParameterName stateParameterName = StateParameterName.get(stateParameterModel.getStateParamKey());
            // Returns before the background is set, so an unknown key leaves the earlier drawing
            // in place.
            if(stateParameterName == null)
                return;

            int innerPadding = (int)getResources().getDimension(R.dimen.dim_16dp);
            int circlePadding = (int)getResources().getDimension(R.dimen.dim_25dp);
            // Applied for every recognised key, including the default case, which shows
            // null_selector on the same background.
            setBackgroundResource(R.drawable.location_permission_circle_background);
            switch(stateParameterName) {
                case PAYMENT_PAY_ICON:
                    // Inner padding on the left and right, circle padding on the top and bottom.
                    setPadding(innerPadding, circlePadding, innerPadding, circlePadding);
                    setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.payment_payoff_onetime_icon));
                    break;
                case PAYMENT_AUTO_PAY_ICON:
                    setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
                    setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.payment_payoff_autopay_icon));
                    break;
                case ENROLLMENT_ICON:
                    // Only the right edge gets the circle padding here.
                    setPadding(innerPadding, innerPadding, circlePadding, innerPadding);
                    setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.enrollment_icon));
                    break;
                default:
                    setImageResource(R.drawable.null_selector);
                    break;
            }

        }
    }
}
