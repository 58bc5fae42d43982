/*
 * Bridges Android's sensor service to the static callbacks on Brirodex. init must run first: it
 * starts a background HandlerThread whose handler receives sensor events, and it takes a snapshot
 * of the device's sensor list. registerSensor matches each requested SensorType's numeric type
 * against that snapshot, registers this listener for each match and records the type by ordinal,
 * while types whose number is 0 are handed to BatterySensor or OrientationSensor. onSensorChanged
 * then switches on the Android sensor type and forwards the values to Brirodex. unregisterSensor
 * and release undo this, and release also nulls the shared fields.
 */
package com.brirodex.mobile.sdk.managers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;

import com.brirodex.mobile.sdk.Brirodex;
import com.brirodex.mobile.sdk.model.SensorType;
import com.brirodex.mobile.sdk.sensors.BatterySensor;
import com.brirodex.mobile.sdk.sensors.OrientationSensor;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;
import com.brirodex.mobile.sdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts the Android sensor service to Brirodex: device sensors are registered with this listener
 * and their readings forwarded to Brirodex's static callbacks. Battery and orientation are enabled
 * through their own classes instead.
 */
public class SensorManager implements SensorEventListener {

    /**
     * Snapshot of every device sensor taken in init; both register and unregister walk it, so
     * before init they throw and the exception is caught and logged.
     */
    private List<Sensor> deviceSensors;
    private BrirodexConfig config;
    private android.hardware.SensorManager sensorManager;
    /**
     * Keyed by SensorType ordinal, so a type appears at most once even when several device sensors
     * share its number; only hardware-backed types are ever put here.
     */
    private Map<Integer, SensorType> registeredSensorTypes = new HashMap<>();
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so sensor callbacks run on that thread rather than on the
     * caller's thread.
     */
    private Handler handler;
    private Context applicationContext;
    private Logger LOG = new Logger(this.getClass());

    public SensorManager() {
    }

    /**
     * Initializes the SensorManager
     *
     * @param context       - the context
     * @param sensorManager - the android SensorManager
     * @param config        - the configuration
     */
    public synchronized void init(Context context, android.hardware.SensorManager sensorManager, BrirodexConfig config) {
        try {

            applicationContext = context;
            // Each init starts a new thread; the previous one is only stopped by release.
            handlerThread = new HandlerThread("SensorThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            this.config = config;
            this.sensorManager = sensorManager;

            deviceSensors = this.sensorManager.getSensorList(Sensor.TYPE_ALL);
        } catch (Exception e) {
            LOG.e("init", e);
        }
    }

    /**
     * Returns all the registered sensors
     *
     * @return the registered sensors
     */
    public synchronized SensorType[] getRegisteredSensors() {
        try {
            // Element order follows HashMap iteration, not registration order; an empty map yields
            // an empty array.
            SensorType[] types = new SensorType[registeredSensorTypes.size()];
            int i = 0;
            for (Map.Entry<Integer, SensorType> integerSensorTypeEntry : registeredSensorTypes.entrySet()) {
                types[i] = integerSensorTypeEntry.getValue();
                i++;
            }
            return types;
        } catch (Exception e) {
            LOG.e("getRegisteredSensors", e);
        }
        // Reached only when the loop throws, for example after release has set the map to null.
        return null;
    }

    /**
     * Registers to a sensor
     *
     * @param sensorType - the sensor to register to
     */
    public synchronized void registerSensor(Context context, SensorType... sensorType) {
        try {
            for (SensorType type : sensorType) {
                // Null entries and types numbered -1 are skipped silently.
                if (type != null && type.getType() != -1) {
                    // Already-recorded types are skipped, so repeated calls do not register the
                    // listener twice for the same sensor.
                    if (registeredSensorTypes.get(type.ordinal()) != null) {
                        continue;
                    }
                    // Type number 0 marks types with no Android sensor behind them; these are
                    // never added to registeredSensorTypes, so getRegisteredSensors omits them and
                    // every call enables them again, and other 0-numbered types fall through the
                    // switch doing nothing.
                    if (type.getType() == 0) {
                        switch (type) {
                            case TYPE_BATTERY_CHANGE:
                                BatterySensor.enable(context);
                                break;
                            case TYPE_ORIENTATION_CHANGE:
                                OrientationSensor.enable(context, config);
                                break;
                        }
                    } else {
                        // Every device sensor with a matching type is registered; a device with
                        // two accelerometers gets two registrations but one map entry, and a type
                        // with no matching sensor is not recorded at all.
                        for (Sensor deviceSensor : deviceSensors) {
                            if (type.getType() == deviceSensor.getType()) {
                                // The sampling period comes from config per SensorType, and
                                // passing handler routes callbacks to the background thread.
                                sensorManager.registerListener(this, deviceSensor, config.getSampleRate(type), handler);
                                if (config.isShowDebug()) {
                                    LOG.d("registerSensor", "Registered to Sensor type = " + deviceSensor.getName());
                                }
                                registeredSensorTypes.put(type.ordinal(), type);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.e("registerSensor", e);
        }
    }

    /**
     * Unregisters a sensor
     *
     * @param sensors - the sensors to unregister
     */
    public synchronized void unregisterSensor(SensorType... sensors) {
        try {
            // The map is null only after release, which makes this a no-op then.
            if (registeredSensorTypes == null) {
                return;
            }
            // A null array means "everything": the listener is removed from all sensors and
            // battery and orientation are disabled even if they were never enabled.
            if (sensors == null) {
                sensorManager.unregisterListener(this);
                BatterySensor.disable(applicationContext);
                OrientationSensor.disable();
                registeredSensorTypes.clear();
                return;
            }
            sensorsLoop:
            for (SensorType sensor : sensors) {
                if (sensor.getType() == -1) {
                    continue;
                }
                if (sensor.getType() == 0) {
                    // Removed before the switch, though battery and orientation are never put in
                    // the map by registerSensor.
                    registeredSensorTypes.remove(sensor.ordinal());
                    switch (sensor) {
                        case TYPE_BATTERY_CHANGE:
                            BatterySensor.disable(applicationContext);
                            continue sensorsLoop;
                        case TYPE_ORIENTATION_CHANGE:
                            OrientationSensor.disable();
                            continue sensorsLoop;
                    }
                }
                // Every device sensor of the type is unregistered, as registerSensor registered each.
                for (Sensor deviceSensor : deviceSensors) {
                    if (sensor.getType() == deviceSensor.getType()) {
                        // The inner try lets the remaining matching sensors be unregistered even
                        // if one call fails.
                        try {
                            sensorManager.unregisterListener(this, deviceSensor);
                            registeredSensorTypes.remove(sensor.ordinal());
                            if (config.isShowDebug()) {
                                LOG.d("unregisterSensor", "Unregistered Sensor type = " + deviceSensor.getName());
                            }
                        } catch (Exception e) {
                            LOG.e("unregisterSensor", e);
                        }
                    }
                }
            }
        } catch (Exception e1) {
            LOG.e("unregisterSensor", e1);
        }
    }

    /**
     * Release all the SensorManager resources
     */
    public synchronized void release() {
        try {
            // Read before config is nulled below, so the final debug log still honours the
            // setting.
            boolean debug = config != null && config.isShowDebug();
            // A null array unregisters every listener; an empty varargs call would do nothing
            unregisterSensor((SensorType[]) null);
            if (registeredSensorTypes != null) {
                registeredSensorTypes.clear();
            }
            registeredSensorTypes = null;
            config = null;
            deviceSensors = null;
            sensorManager = null;
            applicationContext = null;
            if (handler != null) {
                // Drops any queued sensor messages before the looper is stopped.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            if (debug && LOG != null) {
                LOG.d("release", "done");
            }
            // Any later call that reaches a LOG call will throw NullPointerException, which is why
            // the catch below checks for null.
            LOG = null;
        } catch (Exception e) {
            if (LOG != null) {
                LOG.e("release", e);
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        if (event == null) {
            return;
        }
        try {
            // Android sensor types without a case here are ignored, even if registered.
            switch (event.sensor.getType()) {

                // Hardware sensors
                case Sensor.TYPE_GYROSCOPE:
                    // Values are forwarded in the order the event delivers them, index 0 to 2.
                    Brirodex.onGyroscope(
                            event.values[0],
                            event.values[1],
                            event.values[2]
                    );
                    break;
                case Sensor.TYPE_LIGHT:
                    // Single-value sensors forward only values[0]; any further elements are
                    // dropped.
                    Brirodex.onLight(
                            event.values[0]
                    );
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    Brirodex.onMagneticField(
                            event.values[0],
                            event.values[1],
                            event.values[2]
                    );
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    Brirodex.onAccelerometer(
                            event.values[0],
                            event.values[1],
                            event.values[2]
                    );
                    break;
                case Sensor.TYPE_PROXIMITY:
                    Brirodex.onProximity(
                            event.values[0]
                    );
                    break;
                case Sensor.TYPE_PRESSURE:
                    Brirodex.onPressure(
                            event.values[0]
                    );
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    Brirodex.onAmbientTemperature(
                            event.values[0]
                    );
                    break;

                // Software sensors
                case Sensor.TYPE_STEP_DETECTOR:
                    Brirodex.onStepDetector(
                            event.values[0]
                    );
                    break;
                case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                    // Only the first three rotation-vector components are passed on.
                    Brirodex.onGeomagneticRotationVector(
                            event.values[0], event.values[1], event.values[2]
                    );
                    break;
            }
        } catch (Exception e) {
            LOG.e("onSensorChanged", e);
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
