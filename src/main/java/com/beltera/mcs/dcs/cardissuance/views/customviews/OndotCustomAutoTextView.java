/*
 * Text view that forces one color resource as its text color in each of its three constructors.
 * Field initializers run after super() returns but before the rest of the constructor body, so
 * textColorRes already holds its value when setTextColor reads it.
 */
package com.beltera.mcs.dcs.cardissuance.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.beltera.mcs.R;
import com.beltera.mcs.widgets.AutoResizeTextView;

public class OndotCustomAutoTextView extends AutoResizeTextView {
  private int textColorRes = R.color.color_primary_button_background;

  public OndotCustomAutoTextView(Context context) {
    super(context);
    this.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), textColorRes));
  }

  public OndotCustomAutoTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Applied after the parent has read attrs, so this color replaces any text color given in the
    // layout XML.
    this.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), textColorRes));
  }

  public OndotCustomAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), textColorRes));
  }
}
