/*
 * Provides a text view styled with the medium text appearance that also holds an arbitrary value
 * object for the value-holder contract. setValue only stores the object and never changes the
 * displayed text, which callers set through the inherited TextView methods.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.beltera.mcs.R;
import com.beltera.mcs.ValueHolder;

public class LabelField extends AppCompatTextView implements ValueHolder {
    private Object value;

    public LabelField(Context context) {
        super(context);
        initViews(context);
    }

    public LabelField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LabelField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs in every constructor after the superclass has applied XML attributes, so text_medium
     * overrides the appearance attributes it sets.
     */
    protected void initViews(Context context) {
        int resourceId = R.style.text_medium;
        try {
            if (Integer.parseInt("0") != 0) {
                // do nothing
            } else {
                setTextAppearance(context,  resourceId);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object obj) {
        // Null is ignored, so a stored value can be replaced but never cleared, and the text shown
        // is never touched.
        boolean isLabelFieldValuePresent = false;
        if (Integer.parseInt("0") != 0) {
            isLabelFieldValuePresent = false;
        } else {
            isLabelFieldValuePresent = obj != null;
        }
        if (isLabelFieldValuePresent) {
            this.value = obj;
        }
    }
}
