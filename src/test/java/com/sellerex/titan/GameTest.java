package com.sellerex.titan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;

import com.brirodex.mobile.sdk.Brirodex;
import com.sellerex.titan.engine.TitanEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Launches GameApp as the launcher does, with the stand-in engine; the package's
 * robolectric.properties binds the native methods to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    final Context context = RuntimeEnvironment.getApplication();
    ActivityController<GameApp> controller;

    @Before
    public void resetStatics() {
        // The sandbox keeps static state from test to test.
        BrirodexManager.enabled = false;
        BrirodexManager.released = false;
        VirtualKeyboardHandler.keyboardHandler = null;
        VirtualKeyboardHandler.keyboardVisible = false;
        KeyboardInputView.setFilters(new InputFilter[0]);
        TitanEngine.reports.clear();
        TitanEngine.reportThreads.clear();
        TitanEngine.pushValues.clear();
        TitanEngine.webEvents.clear();
        TitanEngine.keyboardEvents.clear();
        TitanEngine.emulator = null;
        TitanEngine.webView = null;
    }

    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Brirodex.release();
        idle();
    }

    GameApp launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(GameApp.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper and the game and SDK threads until the messages between them are done. */
    static void idle() {
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                try {
                    shadowOf(looper).idle();
                } catch (IllegalStateException quit) {
                }
            }
        }
    }

    /** Waits for work on plain threads (emulator check, AsyncTask). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
