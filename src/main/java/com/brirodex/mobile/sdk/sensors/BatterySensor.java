/*
 * Listens for system battery broadcasts and forwards the charge fraction to
 * Brirodex.onBatteryChanged. The receiver and logger are static and both methods hold the class
 * lock, so repeated calls are harmless: enable does nothing while a receiver is registered, and
 * disable does nothing when none is.
 */
package com.brirodex.mobile.sdk.sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.brirodex.mobile.sdk.Brirodex;
import com.brirodex.mobile.sdk.utils.Logger;

public class BatterySensor {

    private static BroadcastReceiver receiver;
    static Logger LOG;

    public static synchronized void enable(Context context) {
        if (receiver != null)
            return;
        if (LOG == null)
            LOG = new Logger(BatterySensor.class);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                try {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    // Example: level 45 with scale 100 gives 0.45.
                    float batteryPct = level / (float) scale;
                    Brirodex.onBatteryChanged(batteryPct);
                } catch (Exception e) {
                    LOG.e("enable", e);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
    }

    public static synchronized void disable(Context context) {
        if (receiver == null)
            return;
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            LOG.e("disable", e);
        }
        // Cleared even when unregistering fails, so a later enable registers a fresh receiver.
        receiver = null;
        LOG = null;
    }
}
