package com.torrator.android.dyscan;

import android.view.View;

public final class ShowResultTask implements Runnable {
  public final DyScanView view;

  /**
   * Content is set before the overlay fades in. The overlay fades in over the full duration, while
   * the frame and hint fade out in half of it.
   */
  @Override
  public final void run() {
    // Выведем результаты и затухаем рамку для камеры.
    this.view.overlayView.setVisibility(View.VISIBLE);
    this.view.overlayView.resultStyle = this.view.resultStyle;
    this.view.overlayView.primaryContent = this.result.primaryContent;
    this.view.overlayView.postInvalidate();
    this.view.overlayView.secondaryContent = result.secondaryContent;
    this.view.overlayView.postInvalidate();

    this.view.overlayView.animate().setDuration(this.view.animationDuration).alpha((float) 1);
    this.view.cameraFrame.animate().setDuration(this.view.animationDuration / 2).alpha((float) 0);

    // The hint view is optional and may be absent.
    if (this.view.hintView != null) {
      this.view.hintView.animate().setDuration(this.view.animationDuration / 2).alpha((float) 0);
    }
  }

  public final OverlayUpdate result;

  public ShowResultTask(DyScanView view, OverlayUpdate result) {
    this.view = view;
    this.result = result;
  }
}
