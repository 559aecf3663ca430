package com.syleto.graph.myspend.listener;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.syleto.graph.myspend.charts.PieRadarChartBase;

import java.util.ArrayList;

import chartdata.ChartData;
import chartutils.ChartPoint;
import chartutils.ChartUtils;
import highlight.Highlight;

/**
 * Touch-listener for the PieChart/RadarChart, to rotate and spin the chart
 */
public class PieRadarChartTouchListener extends ChartTouchListener {

    private ChartPoint touchDownPoint = ChartPoint.getInstance(0, 0);

    // the distance of movement where the action should be interpreted as a click
    private static final float ACTION_CLICK_MAX_DISTANCE = 8f;

    // angle between the touch point and the chart rotation when the gesture started
    private float startAngleOffset = 0f;

    // tracks velocity samples over time
    private ArrayList<TimedAngle> velocitySamples = new ArrayList<>();

    // time of the last deceleration step
    private long lastFrameMillis = 0;

    // angular velocity in degrees/second
    private float angularVelocity = 0f;

    public PieRadarChartTouchListener(PieRadarChartBase chart) {
        super(chart);
    }

    private boolean isWithinCircle(float centerX, float centerY, float radius, float eventX, float eventY) {
        float dX = eventX - centerX;
        float dY = eventY - centerY;

        // Check if the distance is not greater than the radius
        return !((dX * dX + dY * dY) > (radius * radius));
    }

    private float calculateVelocity() {
        if (velocitySamples.isEmpty()) {
            // No movement happened, so return 0 velocity
            return 0f;
        }
        TimedAngle firstSample = velocitySamples.get(0);
        TimedAngle lastSample = velocitySamples.get(velocitySamples.size() - 1);

        // Look for a sample that's closest to the latest sample, but not the same, so we
        // can deduce the direction of the spin
        TimedAngle beforeLastSample = firstSample;
        for (int i = velocitySamples.size() - 1; i >= 0; i--) {
            beforeLastSample = velocitySamples.get(i);
            if (beforeLastSample.angle != lastSample.angle)
                break;
        }

        // calculate the timespan needed to perform the rotation
        float timeDelta = (lastSample.timeMillis - firstSample.timeMillis) / 1000f;
        if (timeDelta == 0)
            timeDelta = 0.1f;

        // calculate clockwise/ccw by choosing two values that should be closest to each other,
        // so if the angles are two far from each other we know they are inverted "for us"
        boolean clockwise = lastSample.angle >= beforeLastSample.angle;
        if (Math.abs(lastSample.angle - beforeLastSample.angle) > 270.0) {
            clockwise = !clockwise;
        }

        // now if the "gesture" is over a too big of an angle - then adjust it so it looks like a small
        // rotation occurred
        if (lastSample.angle - firstSample.angle > 180) {
            firstSample.angle += 360.0;
        } else if (firstSample.angle - lastSample.angle > 180) {
            lastSample.angle += 360.0;
        }

        // The velocity
        float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);

        // The direction
        if (!clockwise) {
            velocity = -velocity;
        }
        return velocity;
    }

    private void clearSamples() {
        velocitySamples.clear();
    }

    private void addSample(float x, float y) {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        TimedAngle sample = new TimedAngle(currentTime, ((PieRadarChartBase) chart).getAngleForPoint(x, y));
        velocitySamples.add(sample);
        int sampleNumber = velocitySamples.size();

        // remove samples older than 1 second
        while (sampleNumber - 2 > 0
                && (currentTime - velocitySamples.get(0).timeMillis) > 1000) {
            velocitySamples.remove(0);
            sampleNumber--;
        }
    }

    public void decelerate() {
        // If there's no more angular velocity, do nothing
        if (angularVelocity == 0f) {
            return;
        }

        // Set current time
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // Apply friction to the velocity
        angularVelocity *= ((PieRadarChartBase) chart).getDragDecelerationFrictionCoef();

        // Calculate the time since the last step
        float timeInterval = (float) (currentTime - lastFrameMillis) / 1000f;

        // Apply momentum for it for drag
        ((PieRadarChartBase) chart).setRotationAngle(((PieRadarChartBase) chart).getRotationAngle() + angularVelocity * timeInterval);

        // remember time
        lastFrameMillis = currentTime;

        // continue while enough velocity is left
        if (Math.abs(angularVelocity) >= 0.001) {
            ChartUtils.postInvalidate(chart);
        } else {
            stopDeceleration();
        }
    }

    public void beginRotation(float x, float y) {
        startAngleOffset = ((PieRadarChartBase) chart).getAngleForPoint(x, y) - ((PieRadarChartBase) chart).getRawRotationAngle();
    }

    public void stopDeceleration() {
        angularVelocity = 0f;
    }

    public void updateRotation(float x, float y) {
        ((PieRadarChartBase) chart).setRotationAngle(((PieRadarChartBase) chart).getAngleForPoint(x, y) - startAngleOffset);
    }

    @Override
    public void onLongPress(MotionEvent me) {
        lastGesture = GestureType.LONG_PRESS;

        ((PieRadarChartBase) chart).getOnChartGestureListener();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        lastGesture = GestureType.SINGLE_TAP;

        ((PieRadarChartBase) chart).getOnChartGestureListener();

        if (!((PieRadarChartBase) chart).isHighlightPerTapEnabled()) {
            return false;
        }
        Highlight high = ((PieRadarChartBase) chart).getHighlightByTouchPoint(e.getX(), e.getY());
        if (((PieRadarChartBase) chart).isInnerCircleClickDisabled()) {
            performHighlight(high, e);
        } else {
            RectF bounds = new RectF();
            float radius = ((PieRadarChartBase) chart).getDiameter() / 2;
            ChartPoint center = ((PieRadarChartBase) chart).getCenterOffsets();
            float shift = ((ChartData) ((PieRadarChartBase) chart).getData()).getDataSet().getSelectionShift();
            bounds.set(center.x - radius + shift,
                    center.y - radius + shift,
                    center.x + radius - shift,
                    center.y + radius - shift);
            float innerR = ((PieRadarChartBase) chart).getRadius() * (((PieRadarChartBase) chart).getHoleRadius() / 100f);
            if (!isWithinCircle(bounds.centerX(), bounds.centerY(), innerR, e.getX(), e.getY())) {
                // Outside center
                performHighlight(high, e);
            } else {
                // Inside inner circle
                if (((PieRadarChartBase) chart).getClickListener() != null) {
                    ((PieRadarChartBase) chart).getClickListener().onInnerCircleClick();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (gestureDetector.onTouchEvent(event))
            return true;

        // if rotation by touch is enabled
        if (((PieRadarChartBase) chart).isRotationEnabled()) {
            float x = event.getX(), y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    saveLastTouch(event);
                    stopDeceleration();
                    clearSamples();

                    if (((PieRadarChartBase) chart).isDragDecelerationEnabled())
                        addSample(x, y);

                    beginRotation(x, y);

                    touchDownPoint.x = x;
                    touchDownPoint.y = y;

                    break;

                case MotionEvent.ACTION_UP:

                    if (((PieRadarChartBase) chart).isDragDecelerationEnabled()) {
                        stopDeceleration();
                        addSample(x, y);
                        angularVelocity = calculateVelocity();

                        // apply deceleration
                        if (angularVelocity != 0f) {
                            lastFrameMillis = AnimationUtils.currentAnimationTimeMillis();
                            ChartUtils.postInvalidate(chart);
                        }
                    }

                    ((PieRadarChartBase) chart).enableScroll();
                    touchMode = 0;
                    performHighlightDrag(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Operation due to drag
                    if (((PieRadarChartBase) chart).isDragDecelerationEnabled()) {
                        addSample(x, y);
                    }
                    if (touchMode == 0
                            && distance(x, touchDownPoint.x, y, touchDownPoint.y) > ChartUtils.convertDpToPixel(
                            ACTION_CLICK_MAX_DISTANCE)) {
                        lastGesture = GestureType.ROTATE;
                        touchMode = 6;
                        ((PieRadarChartBase) chart).disableScroll();
                    } else if (touchMode == 6) {
                        updateRotation(x, y);
                        ((PieRadarChartBase) chart).invalidate();
                    }
                    performHighlightDrag(event);
                    break;
            }
        }

        return true;
    }

    /**
     * A rotation angle sampled at a point in time
     */
    private class TimedAngle {

        /**
         * time in milliseconds
         */
        public long timeMillis;

        /**
         * the angle
         */
        public float angle;

        public TimedAngle(long timeMillis, float angle) {
            this.timeMillis = timeMillis;
            this.angle = angle;
        }
    }
}
