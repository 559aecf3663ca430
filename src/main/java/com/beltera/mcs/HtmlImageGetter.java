/*
 * Builds Html.ImageGetter drawables that load remote images through Picasso and size them against
 * the hosting window. The constructor computes one target width from the window before any image
 * is requested. getDrawable then returns an empty wrapper drawable at once, and the wrapper fills
 * in and sizes itself when Picasso calls back. Each result reaches the caller through
 * LoadCallback, and a failed load falls back to the placeholder given to the constructor.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.beltera.mcs.push.utils.PicassoImageGetter$NullPointerException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class HtmlImageGetter implements Html.ImageGetter {

    private Drawable placeholder;
    private Context context;
    private LoadCallback callback;
    private int imageWidth = 0;

    /**
     * Sets imageWidth to 13.88 percent of the usable window width, truncated: 1080 px gives 1080 *
     * 13.88 / 100 = 149.9, so 149. The context is cast to Activity, and if the caught exception
     * type is thrown the width stays at its initial 0.
     */
    private void computeImageWidth() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = ((Activity)context);
            int displayWidthPixels;
            // From API 30 the left and right system-bar insets are subtracted from the window
            // bounds, so bars beside the content do not count; older releases read the display
            // metrics width.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

                WindowManager wm = activity.getWindowManager();
                WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
                WindowInsets windowInsets = windowMetrics.getWindowInsets();
                Insets insets = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars());

                int insetsWidth = insets.right + insets.left;
                Rect bounds = windowMetrics.getBounds();
                displayWidthPixels = bounds.width() - insetsWidth;
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                displayWidthPixels = metrics.widthPixels;
            }
            double imageScale = 13.88;
            double newimageWidth = displayWidthPixels * imageScale;
            newimageWidth = newimageWidth / 100;
            imageWidth = (int) newimageWidth;
        }catch(PicassoImageGetter$NullPointerException e) {

        }
    }

    public HtmlImageGetter(Drawable placeholder, Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.placeholder = placeholder;
        computeImageWidth();
    }

    @Override
    public Drawable getDrawable(String source) {
        // Picasso's placeholder here is a fixed resource, not the placeholder field; the returned
        // wrapper draws nothing until a callback sets its inner drawable.
        PicassoDrawableTarget imageTarget = new PicassoDrawableTarget();
        Picasso.get()
                .load(source)
                .placeholder(R.drawable.ic_camera)
                .into(imageTarget);
        return imageTarget;
    }

    private class PicassoDrawableTarget extends BitmapDrawable implements Target {

        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        /**
         * Both the inner drawable and this wrapper get the same bounds, since the text layout
         * measures the wrapper. A landscape 300x200 image at width 149 gives a scale of 149 / 300
         * * 100 = 49.67 and a height of 200 * 49.67 / 100 = 99.3, so 149x99; other images keep the
         * passed height and end up square. onSuccess is called on every pass, including from the
         * failure path.
         */
        public void applyDrawable(Drawable d, int width, int height) {
            drawable = d;
            double widthOriginal = d.getIntrinsicWidth();
            double heightOriginal = d.getIntrinsicHeight();
            // landscape images keep their aspect ratio at the given width
            if (widthOriginal > heightOriginal) {
                widthOriginal = width;
                widthOriginal = widthOriginal /  d.getIntrinsicWidth();
                widthOriginal = widthOriginal * 100;
                heightOriginal = d.getIntrinsicHeight();
                heightOriginal = heightOriginal * widthOriginal;
                heightOriginal = heightOriginal / 100;
                height = (int) heightOriginal;
            }
            d.setBounds(0, 0, width, height);
            this.setBounds(0, 0, width, height);
            callback.onSuccess();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // On failure, onSuccess runs first through applyDrawable and onError follows.
            drawable = placeholder;
            applyDrawable(drawable, imageWidth, imageWidth);
            callback.onError();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Drawable d = new BitmapDrawable(context.getResources(), bitmap);
            applyDrawable(d, imageWidth, imageWidth);
        }
    }

    public interface LoadCallback {
        void onSuccess();
        void onError();
    }

}
