package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;

/**
 * Customized View class to have a custom tint on the title bar ImageView and
 * its support methods
 */
@SuppressLint("AppCompatCustomView")
public class OndotBrandedTitleBarImageView extends ImageView {
    // This holds the int for the resource id for the current tint color
    private int colorRes = R.color.color_title_bar_image;


    /**
     * Constructor for the class OndotBrandedTitleBarImageView that tints the
     * image based on the given context
     *
     * @param context
     */
    public OndotBrandedTitleBarImageView(Context context) {
        super(context);
        applyTint();
    }


    /**
     * Constructor for the the class OndotBrandedTitleBarImageView that tints
     * the image based on the given context and attribute set
     * @param context
     * @param attrs
     */
    public OndotBrandedTitleBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context,attrs);
        applyTint();
    }

    /**
     * Constructor for the class OndotBrandedTitleBarImageView that tints the
     * image based on the given context, attribute set and
     * defStyleAttributes
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public OndotBrandedTitleBarImageView(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context,attrs);
        applyTint();
    }

    /**
     * Reads the 'defaultBrandingIVColors' attribute from the OndotBrandedTitleBarImageView element
     * and picks the tint color from it
     *
     * @param context
     * @param attrs
     */
    private void readStyleAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OndotBrandedTitleBarImageView);
        String defaultBrandingIVColors = typedArray.getString(R.styleable.OndotBrandedTitleBarImageView_defaultBrandingIVColors);
        if (defaultBrandingIVColors != null) {
            if (defaultBrandingIVColors.contains(StringDecoder2.decodeString(40, ""))) {
                this.colorRes = R.color.color_title_background;
            }
        }

    }

    /**
     * Applies the tint to the current image view
     */
    private void applyTint() {
        setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }


}
