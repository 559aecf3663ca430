package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import com.beltera.mcs.widgets.dotloader.Utils$Exception;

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

    public static final ViewUtils2 INSTANCE = new ViewUtils2();
}
