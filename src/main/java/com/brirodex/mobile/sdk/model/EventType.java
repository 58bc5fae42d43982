/*
 * Maps each supported input event to a numeric id, a category and, for sensor events, the sensor
 * that produces it, and keeps a static id-to-constant lookup table. The shorter constructors all
 * delegate to the four-argument one, filling in a null sensor type and false for
 * allowSimilarities. The table is filled by build() from the class initializer, emptied by
 * release() and read by valueOf(int), so lookups return null after release() until build() runs
 * again.
 */
package com.brirodex.mobile.sdk.model;

import java.util.HashMap;
import java.util.Map;

public enum EventType {

    //touch events
    ON_PRESS_DOWN(36, CategoryEventType.TOUCHES),
    ON_MOVE(37, CategoryEventType.TOUCHES),
    ON_PRESS_UP(38, CategoryEventType.TOUCHES),

    //keyboard events
    ON_KEY_PRESSED(42, true, CategoryEventType.KEY_PRESSES),
    ON_KEY_VOLUME_UP(43, true, CategoryEventType.KEY_PRESSES),
    ON_KEY_VOLUME_DOWN(44, true, CategoryEventType.KEY_PRESSES),
    ON_KEY_VOLUME_MUTE(45, true, CategoryEventType.KEY_PRESSES),
    ON_KEY_BACK(46, true, CategoryEventType.KEY_PRESSES),

    //system
    ON_ORIENTATION_CHANGE(50, CategoryEventType.ORIENTATION_CHANGE),
    ON_BATTERY_CHANGE(51, CategoryEventType.BATTERY_CHANGE),

    //sensors
    ON_ACCELEROMETER(52, SensorType.TYPE_ACCELEROMETER, CategoryEventType.ACCELEROMETER),
    ON_MAGNETIC_FIELD(53, SensorType.TYPE_MAGNETIC_FIELD, CategoryEventType.MAGNETIC_FIELD),
    ON_GYROSCOPE(54, SensorType.TYPE_GYROSCOPE, CategoryEventType.GYROSCOPE),
    ON_PROXIMITY(55, SensorType.TYPE_PROXIMITY, CategoryEventType.PROXIMITY),
    ON_LIGHT(56, SensorType.TYPE_LIGHT, CategoryEventType.LIGHT),
    ON_PRESSURE(57, SensorType.TYPE_PRESSURE, CategoryEventType.PRESSURE),
    ON_AMBIENT_TEMPERATURE(58, SensorType.TYPE_AMBIENT_TEMPERATURE, CategoryEventType.AMBIENT_TEMPERATURE),
    ON_STEP_DETECTOR(59, SensorType.TYPE_STEP_DETECTOR, CategoryEventType.STEP_DETECTOR),
    ON_GEOMAGNETIC_ROTATION_VECTOR(60, SensorType.TYPE_GEOMAGNETIC_ROTATION_VECTOR, CategoryEventType.GEOMAGNETIC_ROTATION_VECTOR),

    //custom
    ON_BOOST_MODE_CHANGE(100, CategoryEventType.CUSTOM),
    ON_CUSTOM_EVENT(200, true, CategoryEventType.CUSTOM);

    /**
     * True only for the key-press constants and ON_CUSTOM_EVENT; every other constant gets false
     * through the overloads.
     */
    public final boolean allowSimilarities;
    public final int id;
    public final CategoryEventType category;
    public final SensorType sensorType;

    EventType(int id, CategoryEventType category) {
        this(id, null, false, category);
    }

    EventType(int id, SensorType sensorType, CategoryEventType category) {
        this(id, sensorType, false, category);
    }

    EventType(int id, boolean allowSimilarities, CategoryEventType category) {
        this(id, null, allowSimilarities, category);
    }

    /**
     * A null category throws IllegalArgumentException, which would make the whole enum fail to
     * initialize.
     */
    EventType(int id, SensorType sensorType, boolean allowSimilarities, CategoryEventType category) {
        if (category == null)
            throw new IllegalArgumentException("category must not be null! check sensorType: '" + sensorType + "'");

        this.id = id;
        this.category = category;
        this.sensorType = sensorType;
        this.allowSimilarities = allowSimilarities;
    }

    /**
     * Declared above the static block so it already exists when build() runs from there; the
     * constructors never touch it.
     */
    private static final Map<Integer, EventType> map = new HashMap<>();

    /**
     * Clears first so a repeated call rebuilds instead of accumulating; if two constants shared an
     * id, the later one in values() order would win.
     */
    public static void build() {
        map.clear();
        for (EventType t : values()) {
            map.put(t.id, t);
        }
    }

    public static void release() {
        map.clear();
    }

    static {
        build();
    }

    /**
     * Example: valueOf(54) returns ON_GYROSCOPE, while an unlisted id such as 39, or any id after
     * release(), returns null.
     */
    public static EventType valueOf(int id) {
        return map.get(id);
    }
}
