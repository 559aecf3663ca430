package com.torrator.android.dyscan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps the latest accelerometer and magnetometer readings for orientation, plus the min, max and
 * sum of magnetic field strength.
 */
public final class OrientationListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public boolean hasAccelerometer;
    public boolean hasMagnetometer;
    public final float[] accelerometerValues;
    public final float[] magnetometerValues;
    public final float[] rotationMatrix;
    public final float[] orientationAngles;
    public Float maxMagnitude;
    public Float minMagnitude;
    public float magnitudeSum;
    public int magnitudeCount;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Type 1 is the accelerometer and type 2 the magnetic field sensor. Events from any other
        // sensor are ignored.
        if (sensor.getType() == 1) {
            float[] values = event.values;
            // Values are copied because the framework may reuse the event's array after this call
            // returns.
            System.arraycopy(values, 0, this.accelerometerValues, 0, this.accelerometerValues.length);
            this.hasAccelerometer = true;
        } else {
            sensor = event.sensor;
            if (sensor.getType() == 2) {
                // Вычислим величину магнитного поля в микротеслах.
                float[] values = event.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                // Euclidean length of the field vector, e.g. (3, 4, 12) gives 13.
                float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
                Float current = this.maxMagnitude;
                if (current == null || magnitude > current) {
                    this.maxMagnitude = magnitude;
                }
                current = this.minMagnitude;
                if (current == null || magnitude < current) {
                    this.minMagnitude = magnitude;
                }
                this.magnitudeSum += magnitude;
                ++this.magnitudeCount;
                values = event.values;
                System.arraycopy(values, 0, this.magnetometerValues, 0, this.magnetometerValues.length);
                this.hasMagnetometer = true;
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void start() {
        // A missing sensor is skipped silently, so hasAccelerometer or hasMagnetometer may never
        // become true.
        Sensor magnetometer = this.sensorManager.getDefaultSensor(2);
        if (magnetometer != null) {
            this.sensorManager.registerListener(this, magnetometer, 3);
        }
        Sensor accelerometer = this.sensorManager.getDefaultSensor(1);
        if (accelerometer != null) {
            this.sensorManager.registerListener(this, accelerometer, 3);
        }
    }

    public final void stop() {
        this.sensorManager.unregisterListener(this);
    }

    /**
     * Returns null before the first accelerometer reading or when no rotation matrix can be
     * computed from the current readings. The returned array is shared and
     * overwritten by the next call. It holds azimuth, pitch and roll in radians.
     */
    public final float[] getOrientationAngles() {
        if (!this.hasAccelerometer) {
            return null;
        } else {
            if (!SensorManager.getRotationMatrix(this.rotationMatrix, (float[])null, this.accelerometerValues, this.magnetometerValues)) {
                return null;
            }
            SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles);
            return this.orientationAngles;
        }
    }

    public OrientationListener(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.hasAccelerometer = false;
        this.hasMagnetometer = false;
        this.accelerometerValues = new float[3];
        this.magnetometerValues = new float[3];
        this.rotationMatrix = new float[9];
        this.orientationAngles = new float[3];
        this.maxMagnitude = (Float) null;
        this.minMagnitude = (Float) null;
        this.magnitudeSum = (float) 0.0;
    }
}
