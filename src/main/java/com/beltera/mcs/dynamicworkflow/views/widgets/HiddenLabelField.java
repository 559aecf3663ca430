/*
 * A LabelField that sets itself to GONE once its views are initialised, keeping label behaviour
 * while taking no layout space.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class HiddenLabelField extends LabelField {

    public HiddenLabelField(Context context) {
        super(context);
    }

    public HiddenLabelField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HiddenLabelField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs the parent setup first, then hides the view; if the parent setup throws, the hide step
     * is skipped and the view keeps its visibility.
     */
    @Override
    protected void initViews(Context context) {
        try{
        super.initViews(context);
        setVisibility(GONE);
        }catch (Exception e){

        }
    }

    @Override
    public View getView() {
        return this;
    }
}
