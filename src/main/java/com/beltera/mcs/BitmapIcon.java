/*
 * Draws a drawable into a bitmap at about 40 percent opacity and hands out square, scaled Google
 * Maps BitmapDescriptors made from it. loadDrawable must run first, or toIcon returns null.
 */
package com.beltera.mcs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.beltera.mcs.spendinsights.utils.MySpendClusterIconGenerator$IOException;

/**
 * Holds a translucent bitmap of a drawable and turns it into scaled map icons.
 */
public class BitmapIcon {
    private Bitmap bitmap;

    public BitmapDescriptor toIcon(int size) {
        try {
            if (bitmap == null)
                return null;

            // Scales to size by size whatever the aspect ratio, without filtering, and makes a new
            // bitmap on each call.
            return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, size, size, false));
        } catch (MySpendClusterIconGenerator$IOException e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // An opaque BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn at
        // its intrinsic size into a new ARGB_8888 bitmap, which keeps its transparency.
        if (drawable instanceof BitmapDrawable && drawable.getAlpha() == 255) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public void loadDrawable(Drawable drawable) {
        try {
            // Alpha 102 out of 255 is about 40 percent opacity. Because it is not 255,
            // drawableToBitmap skips its shortcut and draws the translucency into the new bitmap.
            // The drawable passed in keeps this alpha afterward.
            drawable.setAlpha(102);
            bitmap = drawableToBitmap(drawable);
        } catch (MySpendClusterIconGenerator$IOException e) {
        }
    }
}
