package com.beltera.mcs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

/**
 * The app's drop-down field.
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Positions the shown choice and its drop-down by the given gravity. */
    public void setDropDownGravity(int gravity) {
        setGravity(gravity);
    }

    /** Shows the drop-down arrow at the end of the view that shows the current choice. */
    public void setArrowDown(TextView selectedView) {
        selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.dropdown_gray), null);
    }
}
