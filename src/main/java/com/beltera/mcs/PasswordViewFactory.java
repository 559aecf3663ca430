/*
 * Builds a password input view from a StateParameterModel. The model supplies the hint, tag,
 * optional flag and length range, plus a length filter at its max length. The view gets
 * full-width, wrap-height layout params with horizontal margins from dimension resources and the
 * password guidelines from OnDotAppUtils. Each createView call returns a new view and keeps no
 * state apart from the context.
 */
package com.beltera.mcs;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;
import com.beltera.mcs.utils.OnDotAppUtils;

public class PasswordViewFactory extends DynamicViewBase<PasswordViewWithVisualAid, StateParameterModel> {

    /**
     * The context both constructs the view and resolves dimension resources.
     */
    public PasswordViewFactory(Context context) {
        this.context = context;
    }
    /**
     * The model is set as the view's tag, so getTag gives it back later.
     */
    public PasswordViewWithVisualAid createView(StateParameterModel param) {
        int leftMargin = 0;
        PasswordViewWithVisualAid passwordViewWithVisualAid = null;
        LinearLayout.LayoutParams params = null;
        float rightMarginDimension = 0;
        PasswordViewFactory factory = null;
        int state = 0;
        Resources resources = null;
        int leftMarginRes = 1;
        int rightMargin = 0;
        int layoutState = 0;
        int filterState = 0;
        // Integer.parseInt("0") is 0, so each else branch runs and each counter is nonzero where
        // it is tested, and every setup step below executes in order.
        if(Integer.parseInt("0") != 0) {
            state = 9;
        } else {
            passwordViewWithVisualAid = new PasswordViewWithVisualAid(this.context);
            state = 12;
        }
        if(state != 0) {
            passwordViewWithVisualAid.setHintText(param.getDisplayLabel());
            state = 0;
        } else {
            state += 11;
        }
        if(Integer.parseInt("0") != 0) {
            state += 11;
        } else {
            passwordViewWithVisualAid.setTag(param);
            state += 7;
        }
        if(state != 0) {
            passwordViewWithVisualAid.setOptional(param.isOptionalField());
        }
        if(state != 0) {
            // The minimum and maximum both come from the model, and the maximum is reused for the
            // filter below.
            passwordViewWithVisualAid.setLengthRange(param.getMinLength(), param.getMaxLength());
        }
        InputFilter.LengthFilter lengthFilter = null;
        InputFilter[] filters = null;
        if(Integer.parseInt("0") != 0) {
            filterState = 7;
        } else {
            filters = new InputFilter[1];
            filterState = 3;
        }
        if(filterState != 0) {
            // Caps input at getMaxLength characters, so with a maximum of 8 the ninth typed
            // character is rejected.
            lengthFilter = new InputFilter.LengthFilter(param.getMaxLength());
            filterState = 0;
        }
        if(Integer.parseInt("0") != 0) {
            filterState += 12;
        } else {
            filters[0] = lengthFilter;
            passwordViewWithVisualAid.setFilters(filters);
            filterState += 6;
        }
        if(Integer.parseInt("0") != 0) {
            layoutState = 15;
        } else {
            // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT, giving a full-width row
            // that wraps its height.
            params = new LinearLayout.LayoutParams(-1, -2);
        }
        if(Integer.parseInt("0") != 0) {
            layoutState += 15;
        } else {
            // getDimension returns pixels, which the casts below truncate. At density 2.625, 16dp
            // is 42.0 and becomes 42, and 14dp is 36.75 and becomes 36.
            rightMarginDimension = context.getResources().getDimension(R.dimen.dim_16dp);
            layoutState += 15;
        }
        if(Integer.parseInt("0") != 0) {
            layoutState += 14;
        } else {
            rightMargin = (int)rightMarginDimension;
            layoutState += 14;
            factory = this;
            leftMargin = 0;
        }
        if(layoutState != 0) {
            resources = factory.context.getResources();
            layoutState = 0;
            leftMarginRes = R.dimen.dim_14dp;
        } else {
            layoutState += 11;
        }
        if(Integer.parseInt("0") != 0) {
            layoutState += 4;
        } else {
            leftMargin = (int)resources.getDimension(leftMarginRes);
            layoutState += 6;
        }
        if(layoutState != 0) {
            // Sets the left margin from dim_14dp and the right margin from dim_16dp, with no top
            // or bottom margin.
            params.setMargins(leftMargin, 0, rightMargin, 0);
            layoutState = 0;
        }
        if(Integer.parseInt("0") == 0) {
            passwordViewWithVisualAid.setLayoutParams(params);
        }
        // The guidelines are set last, from the same context.
        passwordViewWithVisualAid.setPwdGuideLines(OnDotAppUtils.getPwdGuideLines(this.context));
        return passwordViewWithVisualAid;
    }
    /**
     * Set once in the constructor and used for the view and its resources.
     */
    private final Context context;
}
