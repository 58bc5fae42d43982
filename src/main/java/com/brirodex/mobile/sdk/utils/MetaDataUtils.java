package com.brirodex.mobile.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.brirodex.mobile.sdk.storage.BrirodexConfig;

/**
 * Device data attached to the reports. generate() keeps the application context until release();
 * the screen data is read at each call, so a rotation shows in the next report.
 */
public class MetaDataUtils {

    private static Context context;

    public static synchronized void generate(Context context, android.hardware.SensorManager sensorManager, BrirodexConfig config) {
        MetaDataUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void release() {
        context = null;
    }

    /**
     * Null before generate() and after release().
     */
    public static synchronized ScreenData getScreenData() {
        if (context == null)
            return null;
        return new ScreenData(context.getResources().getDisplayMetrics());
    }

    public static class ScreenData {
        public final int width;
        public final int height;
        public final float density;
        public final int densityDpi;

        ScreenData(DisplayMetrics metrics) {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            density = metrics.density;
            densityDpi = metrics.densityDpi;
        }
    }
}
