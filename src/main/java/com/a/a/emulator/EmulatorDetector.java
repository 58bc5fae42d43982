package com.a.a.emulator;

import android.os.Build;
import android.util.Log;

/**
 * Tells from the build properties whether the app runs in an emulator. The check runs on its own
 * thread (EmulatorCheckRunnable) and hands its result to the callback.
 */
public class EmulatorDetector {
    private static final String TAG = "EmulatorDetector";

    public void detect(EmulatorCallback callback) {
        new Thread(new EmulatorCheckRunnable(this, callback), TAG).start();
    }

    boolean checkBuild() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || "google_sdk".equals(Build.PRODUCT);
    }

    void log(String message) {
        Log.d(TAG, message);
    }
}
