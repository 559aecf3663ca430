/*
 * Swaps the toggle's background between an on drawable and an off drawable each time its checked
 * state is set, and tints only the on drawable with a color resource.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class OndotBrandedToggleButton extends AppCompatToggleButton {
	private int backgroundColorRes = R.color.color_app_icon_image;


    public OndotBrandedToggleButton(Context context) {
		super(context);
	}

	public OndotBrandedToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OndotBrandedToggleButton(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void setChecked(boolean checked) {
		try{
			super.setChecked(checked);
			if (checked) {
				setBackgroundResource(R.drawable.toggle_on);

				// If setChecked runs while the superclass constructor is still working, the field
				// initializer has not run yet and the field reads 0, so the default color is
				// restored before the lookup.
				if(backgroundColorRes==0)
					backgroundColorRes=R.color.color_app_icon_image;
				// The tint is applied only when a background drawable is present.
				if(getBackground()!=null)
					getBackground().setTint( ContextCompat.getColor(Integer.parseInt("0") != 0
							? null : getContext(), backgroundColorRes));

			} else {
				setBackgroundResource(R.drawable.toggle_off);

			}
		}catch(OndotBrandedToggleButton$NullPointerException ignore){}

	}
}
