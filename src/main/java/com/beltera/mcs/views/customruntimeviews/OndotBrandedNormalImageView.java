package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

/**
 * Customized View class to have a custom tint on the ImageView and
 * its support methods
 */
@SuppressLint("AppCompatCustomView")
public class OndotBrandedNormalImageView extends ImageView {
    // This holds the int for the resource id for the current tint color
    private int tintColorRes = R.color.color_app_icon_image;


    /**
     * Constructor for the class OndotBrandedNormalImageView that tints the
     * image based on the given context
     *
     * @param context
     */
    public OndotBrandedNormalImageView(Context context) {
        super(context);
        applyTint();
    }


    /**
     * Constructor for the the class OndotBrandedNormalImageView that tints the
     * image based on the given context and attribute set
     *
     * @param context
     * @param attrs
     */
    public OndotBrandedNormalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    /**
     * Constructor for the class OndotBrandedNormalImageView that tints the
     * image based on the given context, attribute set and
     * defStyleAttributes
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public OndotBrandedNormalImageView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTint();
    }

    /**
     * Applies the tint to the current image
     */
    private void applyTint() {
        setColorFilter(ContextCompat.getColor(getContext(), tintColorRes), PorterDuff.Mode.SRC_IN);
    }


}
