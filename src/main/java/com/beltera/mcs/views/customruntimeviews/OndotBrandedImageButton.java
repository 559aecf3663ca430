/*
 * An image button that tints its image and background with color_app_icon_image and, on becoming
 * visible, can swap its background for a drawable looked up by name. Each constructor first sets
 * resourceDrawableName from a decoded string. The attribute constructors then replace it with the
 * resourceDrawableName XML attribute when one is given. Only the single-argument constructor calls
 * applyTint.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

@SuppressLint("AppCompatCustomView")
public class OndotBrandedImageButton extends ImageButton {

    /**
     * A color resource id, resolved to a color on each use.
     */
    private int tintColorRes = R.color.color_app_icon_image;
    private String resourceDrawableName;


    public OndotBrandedImageButton(Context context) {
        super(context);
        resourceDrawableName = StringDecoder.decode("", 118);
        applyTint();

    }

    private void applyTint() {
        setColorFilter(ContextCompat.getColor(getContext(), tintColorRes), PorterDuff.Mode.SRC_IN);
        if(getBackground() != null) {
            getBackground().setTint(ContextCompat.getColor(getContext(), tintColorRes));
        }
    }

    public OndotBrandedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceDrawableName = StringDecoder.decode("", 369);
        readDrawableAttributes(context,attrs);
        
    }

    /**
     * A missing attribute leaves the constructor's value in place, so this path never sets the
     * name to null.
     */
    private void readDrawableAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OndotBrandedImageButton);
        String checkedAttribute = a.getString(R.styleable.OndotBrandedImageButton_resourceDrawableName);

        if (checkedAttribute != null) {
            setResourceDrawableName(checkedAttribute);
        }   
    }

    public OndotBrandedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resourceDrawableName = StringDecoder2.decodeBp13(399, "");
        readDrawableAttributes(context,attrs);
    }

    public OndotBrandedImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        resourceDrawableName = StringDecoder2.decodeBp13(-5, "");
        readDrawableAttributes(context,attrs);
    }

    public String getResourceDrawableName() {
        return resourceDrawableName;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs for visibility changes of this view or an ancestor; the work happens only when the
        // new visibility is VISIBLE and a background exists.
        if (getBackground() != null && visibility == View.VISIBLE) {
            // The tint goes to the current background, so a background loaded on the next line is
            // not tinted by this call.
            getBackground().setTint(ContextCompat.getColor(getContext(), tintColorRes));
            if (!resourceDrawableName.isEmpty()) {
                // getIdentifier looks the name up in the app's own package under the decoded
                // resource type and returns 0 when nothing matches; setBackgroundResource(0) then
                // removes the background.
                setBackgroundResource(getResources().getIdentifier(getResourceDrawableName(), StringDecoder2.decodeBp13(183, ""), getContext().getPackageName()));
            }
        }

    }
    
    /**
     * Only stores the name; it takes effect the next time the view becomes visible.
     */
    public void setResourceDrawableName(String resourceDrawableName) {
        try{this.resourceDrawableName = resourceDrawableName;}catch (OndotBrandedImageButton$Exception ex){}
    }
}
