package com.torrator.android.dyscan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Records the last, min and max light readings and a running sum. The average is sum / count and
 * is undefined while count is 0.
 */
public final class AmbientLightListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public Float lastValue;
    public Float maxValue;
    public Float minValue;
    public float sum;
    public int count;

    public AmbientLightListener(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.lastValue = (Float) null;
        this.maxValue = (Float) null;
        this.minValue = (Float) null;
        this.sum = (float) 0.0;
    }

    public final void start() {
        // 5 is Sensor.TYPE_LIGHT. Without such a sensor nothing registers, and every value stays
        // null.
        Sensor lightSensor = this.sensorManager.getDefaultSensor(5);
        if (lightSensor != null) {
            // 3 is SensorManager.SENSOR_DELAY_NORMAL.
            this.sensorManager.registerListener(this, lightSensor, 3);
        }
    }

    public final void stop() {
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == 5) {
            Float value = event.values[0];
            this.lastValue = value;
            float it = value.floatValue();
            if (this.maxValue == null || it > maxValue.floatValue()) {
                this.maxValue = this.lastValue;
            }

            if (this.minValue == null || it < minValue.floatValue()) {
                this.minValue = this.lastValue;
            }

            this.sum += it;
            this.count++;
        }

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
