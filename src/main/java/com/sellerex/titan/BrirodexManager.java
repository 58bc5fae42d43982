/*
 * Wraps the Brirodex telemetry SDK behind static, flag-guarded entry points. The constructor
 * stores the app and itself in static fields that enable later passes to the SDK, so it must run
 * before enable(true). The first enable call decides the outcome for good: true initializes the
 * SDK, false releases it, and in both cases enabled becomes true so later enable calls return
 * early. Touch, key, lifecycle, context and key-value calls reach the SDK only while enabled is
 * set and released is not. Reports the SDK hands back are turned into gzipped JSON and posted to
 * the game thread.
 */
package com.sellerex.titan;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.brirodex.mobile.sdk.Brirodex;
import com.brirodex.mobile.sdk.managers.OnNetworkReportListener;
import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.model.SensorType;
import com.brirodex.mobile.sdk.reports.Report;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.storage.BrirodexConsts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * Gate around the Brirodex SDK. Each forwarding call runs only after enable(true) and never after
 * a release.
 */
public class BrirodexManager implements OnNetworkReportListener
{
    /**
     * Set by the constructor; enable reads its application context and sendReports posts work
     * through it.
     */
    private static GameApp app;
    /**
     * Passed to the SDK in enable as the report listener, so the SDK calls sendReports(Report...)
     * on this object.
     */
    private static BrirodexManager instance;

    /**
     * Together with released this forms the gate: enabled means enable has run once, and released
     * means that run was a release.
     */
    static boolean enabled = false;
    static boolean released = false;

    public BrirodexManager(GameApp paApp)
    {
        instance = this;
        app = paApp;
    }

    /**
     * Builds a configuration with a 60-minute session timeout, a session capacity of 200000 and a
     * circular capacity of 10000. Each boost sample rate is half the normal rate (ON_MOVE 50 to
     * 25, the sensors 500 to 250). Each boost epsilon is a quarter of the normal one
     * (accelerometer 0.03 to 0.0075). enable passes GameApp.getConfiguration() to the SDK, not
     * this method's result.
     */
    public static BrirodexConfig getConfiguration()
    {
        SensorType[] acceptableSensors = new SensorType[]
        {
            SensorType.TYPE_BATTERY_CHANGE,
            SensorType.TYPE_ACCELEROMETER,
            SensorType.TYPE_MAGNETIC_FIELD,
            SensorType.TYPE_GYROSCOPE,
            SensorType.TYPE_LIGHT,
            SensorType.TYPE_PRESSURE,
            SensorType.TYPE_AMBIENT_TEMPERATURE,
            SensorType.TYPE_PROXIMITY,
            SensorType.TYPE_STEP_DETECTOR,
            SensorType.TYPE_GEOMAGNETIC_ROTATION_VECTOR
        };

        return new BrirodexConfig.Builder()
            .showDebug(false)
            .sendInitReportImmediately(false)
            .setSessionTimeoutDuration(60, TimeUnit.MINUTES)
            .setSessionMaxCapacity(200000)
            .circularCapacity(10000)
            .setSampleRate(EventType.ON_MOVE, 50)
            .setSampleRate(EventType.ON_ORIENTATION_CHANGE, 500)
            .setSampleRate(EventType.ON_ACCELEROMETER, 500)
            .setSampleRate(EventType.ON_MAGNETIC_FIELD, 500)
            .setSampleRate(EventType.ON_GYROSCOPE, 500)
            .setSampleRate(EventType.ON_GEOMAGNETIC_ROTATION_VECTOR, 500)
            .setBoostSampleRate(EventType.ON_MOVE, 25)
            .setBoostSampleRate(EventType.ON_ORIENTATION_CHANGE, 250)
            .setBoostSampleRate(EventType.ON_ACCELEROMETER, 250)
            .setBoostSampleRate(EventType.ON_MAGNETIC_FIELD, 250)
            .setBoostSampleRate(EventType.ON_GYROSCOPE, 250)
            .setBoostSampleRate(EventType.ON_GEOMAGNETIC_ROTATION_VECTOR, 250)
            .setEpsilon(EventType.ON_ACCELEROMETER, 0.03f)
            .setEpsilon(EventType.ON_GYROSCOPE, 0.005f)
            .setEpsilon(EventType.ON_GEOMAGNETIC_ROTATION_VECTOR, 0.01f)
            .setEpsilon(EventType.ON_MAGNETIC_FIELD, 1.0f)
            .setEpsilon(EventType.ON_PRESSURE, 0.1f)
            .setEpsilon(EventType.ON_LIGHT, 2.0f)
            .setEpsilon(EventType.ON_AMBIENT_TEMPERATURE, 0.1f)
            .setBoostEpsilon(EventType.ON_ACCELEROMETER, 0.0075f)
            .setBoostEpsilon(EventType.ON_GYROSCOPE, 0.00125f)
            .setBoostEpsilon(EventType.ON_GEOMAGNETIC_ROTATION_VECTOR, 0.0025f)
            .setBoostEpsilon(EventType.ON_MAGNETIC_FIELD, 0.25f)
            .setBoostEpsilon(EventType.ON_PRESSURE, 0.025f)
            .setBoostEpsilon(EventType.ON_LIGHT, 0.5f)
            .setBoostEpsilon(EventType.ON_AMBIENT_TEMPERATURE, 0.025f)
            .keyValue("appVerName", "")
            .acceptableSensors(acceptableSensors)
            .build();
    }

    public static void dispatchTouchEvent(final MotionEvent event)
    {
        if(enabled && !released) {
            Brirodex.dispatchTouchEvent(event);
        }
    }

    public static void dispatchKeyEvent(final KeyEvent event)
    {
        if(enabled && !released) {
            Brirodex.dispatchKeyEvent(event);
        }
    }

    public static void enable(boolean enable)
    {
        // Any second call is ignored. So enable(false) after enable(true) does not release the
        // SDK, and a released SDK cannot be initialized again.
        if(enabled)
            return;

        if (enable) {
            Brirodex.init(app.getApplicationContext(), instance, "YOUR_BRIRODEX_APP_ID", GameApp.getConfiguration());
        }
        else
        {
            Brirodex.release();
            // Marks the release so the forwarding methods stay blocked, even though enabled is set
            // just below.
            released = true;
        }
        enabled = true;
    }

    public static void onResume()
    {
        if(enabled && !released) {
            Brirodex.onResume();
        }
    }

    public static void onStop()
    {
        if(enabled && !released) {
            Brirodex.onStop();
        }
    }

    public static void startContext(String name)
    {
        if(enabled && !released) {
            Brirodex.newCircularContext(name, BrirodexConsts.STORE, BrirodexConsts.CONTEXT_MODE_CACHED);
        }
    }

    public static void endContext()
    {
        if(enabled && !released) {
            Brirodex.endContext();
        }
    }

    public static void setKeyValue(String key, String value)
    {
        if(enabled && !released) {
            Brirodex.setKeyValue(key, value);
        }
    }

    public static void onCustomEvent(int value)
    {
        if(enabled && !released) {
            Brirodex.onCustomEvent(value);
        }
    }

    public static native void sendReports(byte[] reports);

    /**
     * The SDK calls this with finished reports. It serializes them with Gson into one JSON array,
     * gzips that and posts the bytes to the game thread inside a SendReportsRunnable.
     */
    @Override
    public void sendReports(Report... reports)
    {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(reports);

            // Sized to the JSON length, which the compressed output normally stays below, so the
            // buffer rarely has to grow.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(json.length());
            GZIPOutputStream zip = new GZIPOutputStream(byteStream);
            zip.write(json.getBytes());
            // Closing the gzip stream writes its trailer; reading the bytes before this would give
            // an incomplete archive.
            zip.close();

            final byte[] bytes =  byteStream.toByteArray();
            byteStream.close();

            // Reached only when compression succeeded; on IOException nothing is posted and these
            // reports are dropped.
            app.runOnGameThread(new SendReportsRunnable(this, bytes));
        } catch (IOException e) {
        }
    }
}
