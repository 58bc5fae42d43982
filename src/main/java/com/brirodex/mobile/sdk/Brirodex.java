package com.brirodex.mobile.sdk;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brirodex.mobile.sdk.events.UnEvent;
import com.brirodex.mobile.sdk.events.UnMetaData;
import com.brirodex.mobile.sdk.managers.BrirodexManager;
import com.brirodex.mobile.sdk.managers.OnNetworkReportListener;
import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.storage.BrirodexConsts;

/**
 * Static entry point of the SDK. Every call is handed to one {@link BrirodexManager}; calls before
 * init or after release are ignored. A manager that ended its session stays released until the
 * next init after release().
 */
public class Brirodex {

    private static volatile BrirodexManager manager;

    /**
     * Starts a session with a new random session id.
     */
    public static synchronized void init(Context context, OnNetworkReportListener listener, String apiKey, BrirodexConfig config) {
        if (manager == null)
            manager = new BrirodexManager();
        manager.init(listener, context, apiKey, null, config);
    }

    public static synchronized void release() {
        if (manager == null)
            return;
        manager.release();
        manager = null;
    }

    /**
     * The event is copied: the caller's MotionEvent may be recycled before the SDK thread reads it.
     */
    public static void dispatchTouchEvent(MotionEvent event) {
        final BrirodexManager m = manager;
        if (m != null && event != null)
            m.dispatchTouchEvent(MotionEvent.obtain(event));
    }

    /**
     * Records each key press (not its key code), on key down.
     */
    public static void dispatchKeyEvent(KeyEvent event) {
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN)
            return;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                onEvent(new UnEvent(EventType.ON_KEY_VOLUME_UP));
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                onEvent(new UnEvent(EventType.ON_KEY_VOLUME_DOWN));
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                onEvent(new UnEvent(EventType.ON_KEY_VOLUME_MUTE));
                break;
            case KeyEvent.KEYCODE_BACK:
                onEvent(new UnEvent(EventType.ON_KEY_BACK));
                break;
            default:
                onEvent(new UnEvent(EventType.ON_KEY_PRESSED));
                break;
        }
    }

    public static void onResume() {
        final BrirodexManager m = manager;
        if (m != null)
            m.onResume();
    }

    public static void onStop() {
        final BrirodexManager m = manager;
        if (m != null)
            m.onStop();
    }

    /**
     * Ends the open context, if any, and starts the named one. sink tells whether
     * the reports this sends are sent or stored (see {@link BrirodexConsts}).
     */
    public static void newCircularContext(String context, int sink, int mode) {
        final BrirodexManager m = manager;
        if (m != null)
            m.newCircularContext(context, sink, mode);
    }

    /**
     * Ends the open context and sends its reports with those stored before.
     */
    public static void endContext() {
        final BrirodexManager m = manager;
        if (m != null)
            m.endContext(BrirodexConsts.SEND);
    }

    public static void setKeyValue(String key, String value) {
        final BrirodexManager m = manager;
        if (m != null)
            m.setKeyValue(new UnMetaData(key, value));
    }

    public static void onCustomEvent(int value) {
        onEvent(new UnEvent(EventType.ON_CUSTOM_EVENT, value));
    }

    public static void onAccelerometer(float x, float y, float z) {
        onEvent(new UnEvent(EventType.ON_ACCELEROMETER, x, y, z));
    }

    public static void onMagneticField(float x, float y, float z) {
        onEvent(new UnEvent(EventType.ON_MAGNETIC_FIELD, x, y, z));
    }

    public static void onGyroscope(float x, float y, float z) {
        onEvent(new UnEvent(EventType.ON_GYROSCOPE, x, y, z));
    }

    public static void onGeomagneticRotationVector(float x, float y, float z) {
        onEvent(new UnEvent(EventType.ON_GEOMAGNETIC_ROTATION_VECTOR, x, y, z));
    }

    public static void onLight(float value) {
        onEvent(new UnEvent(EventType.ON_LIGHT, value));
    }

    public static void onProximity(float value) {
        onEvent(new UnEvent(EventType.ON_PROXIMITY, value));
    }

    public static void onPressure(float value) {
        onEvent(new UnEvent(EventType.ON_PRESSURE, value));
    }

    public static void onAmbientTemperature(float value) {
        onEvent(new UnEvent(EventType.ON_AMBIENT_TEMPERATURE, value));
    }

    public static void onStepDetector(float value) {
        onEvent(new UnEvent(EventType.ON_STEP_DETECTOR, value));
    }

    public static void onBatteryChanged(float level) {
        onEvent(new UnEvent(EventType.ON_BATTERY_CHANGE, level));
    }

    public static void onOrientationChanged(int degrees) {
        onEvent(new UnEvent(EventType.ON_ORIENTATION_CHANGE, degrees));
    }

    private static void onEvent(UnEvent event) {
        final BrirodexManager m = manager;
        if (m != null)
            m.onEvent(event);
    }
}
