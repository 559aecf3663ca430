/*
 * Image view whose draw pass first calls the inherited setDp with 8 and then runs the parent's
 * drawing. Any exception from either step is caught, so it never leaves onDraw.
 */
package com.beltera.mcs.dcs.cardissuance.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.beltera.mcs.widgets.BaseImageView;

public class DcsCardImage extends BaseImageView {

  public DcsCardImage(Context context) {
    super(context);
  }

  public DcsCardImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DcsCardImage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    try {
      // Called on every draw, not once at construction, so the value 8 is set again on each frame
      // before the parent draws.
      setDp(8);
      super.onDraw(canvas);
    } catch (Exception e) {
      // drawing failures are ignored
    }
  }

}
