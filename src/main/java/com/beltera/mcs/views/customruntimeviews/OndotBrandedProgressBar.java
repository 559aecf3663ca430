package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

/**
 * Class that tints progress bar spinner with the app color.
 */
public class OndotBrandedProgressBar extends ProgressBar {
	/**
	 * Constructor for the class OndotBrandedProgressBar that tints the
	 * spinning progress bar based on the given context
	 * 
	 * @param context
	 */
	public OndotBrandedProgressBar(Context context) {
		super(context);
		applyTint();
	}

	/**
	 * Constructor for the the class OndotBrandedProgressBar that sets the
	 * accent color of the spinning progress bar based on the given context and
	 * attribute set
	 * 
	 * @param context
	 * @param attrs
	 */
	public OndotBrandedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTint();
	}

	/**
	 * Constructor for the the class OndotBrandedProgressBar that sets the
	 * accent color of the spinning progress bar based on the given context
	 * , attribute set and defStyleAttributes
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public OndotBrandedProgressBar(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTint();
	}

	/**
	 * Applies the tint to the spinner progress bar
	 */
	private void applyTint() {
		Drawable indeterminateDrawable = getIndeterminateDrawable();
		indeterminateDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
	}
}
