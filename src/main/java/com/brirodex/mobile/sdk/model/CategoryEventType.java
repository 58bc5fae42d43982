package com.brirodex.mobile.sdk.model;

/**
 * The group each {@link EventType} belongs to.
 */
public enum CategoryEventType {
    TOUCHES,
    KEY_PRESSES,
    ORIENTATION_CHANGE,
    BATTERY_CHANGE,
    ACCELEROMETER,
    MAGNETIC_FIELD,
    GYROSCOPE,
    PROXIMITY,
    LIGHT,
    PRESSURE,
    AMBIENT_TEMPERATURE,
    STEP_DETECTOR,
    GEOMAGNETIC_ROTATION_VECTOR,
    CUSTOM
}
