/*
 * onCreate starts one game thread, loads the engine, and then, while holding the pendingPushValues
 * lock, publishes the instance and posts initEngine followed by the buffered push values.
 * queuePushNotificationValueUpdate takes the same lock to decide between buffering a value and
 * posting it. onDestroy clears the instance under that lock, so values buffer again until the next
 * onCreate. Lifecycle, touch and key events are passed to the SDK manager. The emulator check's
 * result is handed to the engine on the game thread.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.emulator.EmulatorCallback;
import com.a.a.emulator.EmulatorDetector;
import com.brirodex.mobile.sdk.storage.BrirodexConfig;

import java.util.ArrayList;

/**
 * The game's activity: it loads the native engine, runs the game thread, and hosts the views the
 * engine opens (web view, text input).
 */
public class GameApp extends Activity implements EmulatorCallback
{
    private static final String TAG = "GameApp";
    /**
     * The native engine, libtitan.so.
     */
    static final String ENGINE_LIBRARY = "titan";

    /**
     * Published and cleared only while holding the pendingPushValues lock.
     */
    private static GameApp instance;
    /**
     * Lets the static cancelNotification reach the system. Before the first onCreate it is null,
     * and cancelling does nothing.
     */
    private static Context appContext;
    /**
     * Push values that came while no game ran; they go to the game thread when it starts.
     */
    private static final ArrayList<Runnable> pendingPushValues = new ArrayList<Runnable>();

    /**
     * Stays true until the first onResume.
     */
    public boolean isInBackground = true;
    private HandlerThread gameThread;
    /**
     * Every runnable posted here runs in order on the one game thread.
     */
    private Handler gameHandler;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * One shared Runnable, so that removeCallbacks can find an earlier post of it.
     */
    private final Runnable systemUiUpdate = new Runnable() {
        @Override
        public void run() {
            updateSystemUi();
        }
    };

    public static GameApp getInstance()
    {
        return instance;
    }

    public static BrirodexConfig getConfiguration()
    {
        return BrirodexManager.getConfiguration();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        gameThread = new HandlerThread("GameThread");
        gameThread.start();
        gameHandler = new Handler(gameThread.getLooper());

        // The library is loaded before any native call is posted, because the game thread may run
        // the post at once.
        System.loadLibrary(ENGINE_LIBRARY);
        // Holding the lock means a concurrent push value is either in the list before the flush or
        // posted after the instance is set, so none is left behind.
        synchronized (pendingPushValues) {
            instance = this;
            runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    initEngine();
                }
            });
            // Posted after initEngine, so the engine starts before it receives any buffered value.
            for (Runnable update : pendingPushValues) {
                runOnGameThread(update);
            }
            pendingPushValues.clear();
        }

        new BrirodexManager(this);
        BrirodexManager.enable(true);

        try {
            PushMessageService.register();
        } catch (IllegalStateException e) {
            // Firebase has no configuration (google-services values) in this build.
            Log.w(TAG, "Push registration skipped: " + e.getMessage());
        }

        // The result arrives later through onResult.
        new EmulatorDetector().detect(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isInBackground = false;
        // Reapplies the full-screen flags each time the activity returns to the front.
        updateSystemUi();
        BrirodexManager.onResume();
    }

    @Override
    protected void onPause()
    {
        isInBackground = true;
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        BrirodexManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        PushMessageService.onDestroy(this);
        synchronized (pendingPushValues) {
            // A newer activity that has already replaced the instance keeps it.
            if (instance == this) {
                instance = null;
            }
        }
        // Work already due still runs, then the looper stops. Later posts to gameHandler are
        // dropped.
        gameThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        BrirodexManager.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        BrirodexManager.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResult(boolean isEmulator)
    {
        final boolean result = isEmulator;
        // The engine receives the result on the game thread, not on the thread that called back.
        runOnGameThread(new Runnable() {
            @Override
            public void run() {
                emulatorCheckResult(result);
            }
        });
    }

    public void runOnGameThread(Runnable runnable)
    {
        // This needs gameHandler, which exists only after onCreate.
        gameHandler.post(runnable);
    }

    /**
     * Hands a push value to the engine on the game thread; type 0 is the push token. Values queued
     * while no game runs are handed on when it starts.
     */
    public static void queuePushNotificationValueUpdate(final int type, final String value, final String extra)
    {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                pushNotificationValueUpdate(type, value, extra);
            }
        };
        // Without an instance the value waits in the list. Otherwise it is posted straight to the
        // game thread.
        synchronized (pendingPushValues) {
            if (instance == null) {
                pendingPushValues.add(update);
                return;
            }
            instance.runOnGameThread(update);
        }
    }

    /**
     * Cancels the alarm scheduled for TimeAlarm under this id.
     */
    public static void cancelNotification(int id)
    {
        Context context = appContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TimeAlarm.class);
        // FLAG_NO_CREATE returns null when no intent with this id and target was scheduled, so an
        // unknown id cancels nothing.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            // The PendingIntent itself is cancelled as well as the alarm.
            pending.cancel();
        }
    }

    public static void debuggerException(Exception exception)
    {
        Log.e(TAG, "Exception", exception);
    }

    /**
     * Full screen: status and navigation bars hidden until swiped in.
     */
    public void updateSystemUi()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void updateSystemUiDelayed(long delayMillis)
    {
        // Repeated calls keep only the last delay. For example, calls at 0 ms and 500 ms, each
        // asking for 1000 ms, run once at 1500 ms.
        uiHandler.removeCallbacks(systemUiUpdate);
        uiHandler.postDelayed(systemUiUpdate, delayMillis);
    }

    /**
     * Implemented by the engine library: starts the game on the game thread.
     */
    static native void initEngine();

    static native void pushNotificationValueUpdate(int type, String value, String extra);

    static native void emulatorCheckResult(boolean isEmulator);
}
