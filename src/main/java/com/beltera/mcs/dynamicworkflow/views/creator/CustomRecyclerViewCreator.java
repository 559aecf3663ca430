package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.PossibleValuesListFactory;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;

/**
 * Creates the list views of a form; its layout manager keeps a list inside the scrolling form
 * from scrolling by itself.
 */
public class CustomRecyclerViewCreator extends PossibleValuesListFactory {

    public CustomRecyclerViewCreator(Context context) {
        super(context);
    }

    public class CustomLinearLayoutManager extends PasswordViewWithVisualAid.CustomLinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }
    }
}
