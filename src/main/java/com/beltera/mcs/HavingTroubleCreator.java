/*
 * Builds a HavingTroubleView for a workflow parameter, tags it with that parameter and shows its
 * display label.
 */
package com.beltera.mcs;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HavingTroubleView;

public class HavingTroubleCreator extends DynamicViewBase<HavingTroubleView, StateParameterModel> {
    private Context context;

    public HavingTroubleCreator(Context context) {
        this.context = context;
    }

    public HavingTroubleView create(StateParameterModel parameter) {
        HavingTroubleView havingTroubleView = new HavingTroubleView(context);
        havingTroubleView.setTag(parameter);
        StateParameterName statePName = StateParameterName.get(parameter.getStateParamKey());
        // Any key other than HAVING_TROUBLE marks the view as the other-link type, while
        // HAVING_TROUBLE keeps the view's default.
        if (!statePName.equals(StateParameterName.HAVING_TROUBLE)) {
            havingTroubleView.setOtherLinkType(true);
        }
        havingTroubleView.setValue(parameter.getDisplayLabel());
        return havingTroubleView;
    }
}
