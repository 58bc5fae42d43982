package com.brirodex.mobile.sdk.model;

import android.hardware.Sensor;

/**
 * The sources the SDK can listen to. getType() is the android.hardware.Sensor type of a device
 * sensor; 0 marks battery and orientation, which have their own listeners.
 */
public enum SensorType {
    TYPE_BATTERY_CHANGE(0),
    TYPE_ORIENTATION_CHANGE(0),
    TYPE_ACCELEROMETER(Sensor.TYPE_ACCELEROMETER),
    TYPE_MAGNETIC_FIELD(Sensor.TYPE_MAGNETIC_FIELD),
    TYPE_GYROSCOPE(Sensor.TYPE_GYROSCOPE),
    TYPE_PROXIMITY(Sensor.TYPE_PROXIMITY),
    TYPE_LIGHT(Sensor.TYPE_LIGHT),
    TYPE_PRESSURE(Sensor.TYPE_PRESSURE),
    TYPE_AMBIENT_TEMPERATURE(Sensor.TYPE_AMBIENT_TEMPERATURE),
    TYPE_STEP_DETECTOR(Sensor.TYPE_STEP_DETECTOR),
    TYPE_GEOMAGNETIC_ROTATION_VECTOR(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR);

    private final int type;

    SensorType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
