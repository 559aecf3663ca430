/*
 * Inflates the transaction list row layout into a LinearLayout, with all four View constructor
 * forms funnelling into initView so code and XML creation behave the same.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;

public class TransactionView extends LinearLayout {

    public TransactionView(Context context) {
        super(context);
        initView(context);
    }

    public TransactionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TransactionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21.
     */
    public TransactionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called from each constructor, so an override in a subclass runs before that subclass's
     * fields are initialized.
     */
    protected void initView(Context context) {
        View.inflate(context, R.layout.transaction_list_row_item, this);
    }
}
