package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.DarkModeUtils;
import com.beltera.mcs.R;

/**
 * Customized View class to have a custom tint in the text of the ImageView and
 * its support methods
 */
@SuppressLint("AppCompatCustomView")
public class OndotBrandedTextImageView extends ImageView {
	// This holds the int for the resource id for the current text color
	int textColorRes = R.color.color_app_text;

	/**
	 * Constructor for the class OndotBrandedTextImageView that sets the text
	 * color of the TextImageView based on the given context
	 * 
	 * @param context
	 */
	public OndotBrandedTextImageView(Context context) {
		super(context);
		applyTextColor();
	}

	/**
	 * Constructor for the the class OndotBrandedTextImageView that sets the
	 * text color of the View based on the given context and attribute set
	 * 
	 * @param context
	 * @param attrs
	 */
	public OndotBrandedTextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTextColor();
	}

	/**
	 * Constructor for the class OndotBrandedTextImageView that sets the text
	 * color of the ImageView based on the given context, attribute set and
	 * defStyleAttributes
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public OndotBrandedTextImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTextColor();
	}

	/**
	 * Applies the text color as tint, using the dark mode color when dark mode is on
	 */
	private void applyTextColor() {
		if(DarkModeUtils.isDarkModeEnabled(getContext())){
			textColorRes = R.color.text_image_dark_mode_color;
		}
		setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), textColorRes), PorterDuff.Mode.SRC_IN));
	}

}
