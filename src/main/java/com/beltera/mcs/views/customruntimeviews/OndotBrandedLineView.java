package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;

/**
 * Customized View class to have a custom background color in the lines and its
 * support methods
 */
public class OndotBrandedLineView extends View {
    // This integer holds the resource id for the current color used for the
    // lines
    private int backgroundColorRes = R.color.color_separator_line_background;

    /**
     * Constructor for the the class OndotBrandedLineView that sets the
     * background color of the View based on the given context
     *
     * @param context
     */
    public OndotBrandedLineView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(backgroundColorRes));
    }

    /**
     * Constructor for the the class OndotBrandedLineView that sets the
     * background color of the View based on the given context and attribute set
     *
     * @param context
     * @param attrs
     */
    public OndotBrandedLineView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    /**
     * Constructor for the the class OndotBrandedLineView that sets the
     * background color of the View based on the given context, attribute set
     * and defStyleAttributes
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public OndotBrandedLineView(@NonNull Context context,
                                @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
    }

    /**
     * Constructor for the the class OndotBrandedLineView that sets the
     * background color of the View based on the given context, attribute set,
     * defStyleAttributes and defStyleRes
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    public OndotBrandedLineView(@NonNull Context context,
                                @Nullable AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttributes(context, attrs);
    }

    /**
     * Reads the 'defaultBrandingLineColors' attribute from the OndotBrandedLineView element,
     * picks the line color from it and applies it as the background color
     *
     * @param context
     * @param attrs
     */
    private void readStyleAttributes(@NonNull Context context,
                                     @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.OndotBrandedLineView);

        String defaultBrandingLineColors = typedArray.getString(R.styleable.OndotBrandedLineView_defaultBrandingLineColors);

        if (defaultBrandingLineColors != null) {
            if (defaultBrandingLineColors.contains(StringDecoder2.decodeString(94, ""))) {
                setDefaultBrandingColors(R.color.color_edittext_box);
            } else if (defaultBrandingLineColors.contains(StringDecoder2.decodeString(1189, ""))) {
                setDefaultBrandingColors(R.color.color_hyperlinks_text);
            }
        }

        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
    }

    /**
     * Receives the resource id of the color to be set and sets it to the global
     * integer variable backgroundColorRes
     *
     * @param resource
     */
    public void setDefaultBrandingColors(int resource) {
        try {
            this.backgroundColorRes = resource;
        } catch (OndotBrandedLineView$ArrayOutOfBoundsException ignore) {
            // Do nothing
        }
    }
}
