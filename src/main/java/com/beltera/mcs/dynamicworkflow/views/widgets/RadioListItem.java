/*
 * Inflates the custom radio list row layout into a RelativeLayout so the row can be created in
 * code or declared in XML.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;

public class RadioListItem extends RelativeLayout {
    public RadioListItem(Context context) {
        super(context);
        initView(context);
    }

    public RadioListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadioListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor, so a subclass override executes before that subclass's own
     * field initializers.
     */
    protected void initView(Context context) {
        View.inflate(context, R.layout.row_custom_radio_list, this);
    }
}
