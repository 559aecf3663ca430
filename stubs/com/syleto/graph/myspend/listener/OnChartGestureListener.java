// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package com.syleto.graph.myspend.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.GestureType lastGesture);
}
