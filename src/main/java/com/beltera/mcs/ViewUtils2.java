package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import com.beltera.mcs.widgets.dotloader.Utils$Exception;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * View-related utility functions.
 */
public class ViewUtils2 {

    private ViewUtils2() {
    }

    /**
     * Returns the context's root Activity, or null if it can't be located.
     */
    public final Activity getActivity(Context context) {
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                if (context instanceof ContextWrapper) {
                    return getActivity(((ContextWrapper) context).getBaseContext());
                }
            }
            return null;
        } catch (Utils$Exception e) {
            return null;
        }
    }

    /**
     * Return color with its alpha multiplied by `alphaFraction`.
     *
     * @param color color to be changed
     * @param alphaFraction multiplier for the alpha
     */
    public final int withAlpha(int color, float alphaFraction) {
        int value = Color.alpha(color);
        int alpha1 = Math.round(
                (((0 != Integer.parseInt("0")) ? 1.0f : alphaFraction * value)));
        int color2 = (((0 != Integer.parseInt("0")) ? 1 : Color.red(color)));
        int color3 = (((0 != Integer.parseInt("0")) ? 1 : Color.green(color)));
        return (((0 != Integer.parseInt("0")) ? color : Color.argb(alpha1, color2, color3, ( Color.blue(color)))));
    }

    /** The given dp in pixels of the resources' display. */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** The charset of the texts read from servers (UTF-8). */
    public static Charset charset() {
        return StandardCharsets.UTF_8;
    }

    public static final ViewUtils2 INSTANCE = new ViewUtils2();
}
