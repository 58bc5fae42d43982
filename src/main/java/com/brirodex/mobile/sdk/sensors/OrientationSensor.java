/*
 * Forwards device orientation in degrees to Brirodex.onOrientationChanged through one static
 * listener, whose sensor rate is the config's sample rate for ON_ORIENTATION_CHANGE.
 */
package com.brirodex.mobile.sdk.sensors;

import android.content.Context;
import android.view.OrientationEventListener;

import com.brirodex.mobile.sdk.Brirodex;
import com.brirodex.mobile.sdk.model.EventType;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;

public class OrientationSensor {
    private static OrientationEventListener listener;

    /**
     * Calls made while a listener exists are ignored, so a new sample rate takes effect only after
     * disable().
     */
    public static synchronized void enable(Context context, BrirodexConfig config) {
        if (listener != null)
            return;
        listener = new OrientationEventListener(context, config.getSampleRate(EventType.ON_ORIENTATION_CHANGE)) {
            @Override
            public void onOrientationChanged(int orientationDegrees) {
                Brirodex.onOrientationChanged(orientationDegrees);
            }
        };
        listener.enable();
    }

    public static synchronized void disable() {
        if (listener == null)
            return;
        listener.disable();
        listener = null;
    }

}
