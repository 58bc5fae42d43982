/*
 * Launches GameApp through the GameTest helpers and checks what reaches TitanEngine. One test
 * covers the engine's web view and the background flag across a pause. Another covers an analytics
 * report delivered gzipped on the game thread, and a third covers the emulator check result. The
 * report and emulator tests poll with await because those results arrive later from other threads.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.sellerex.titan.engine.TitanEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.io.ByteArrayInputStream;

public class GameAppTest extends GameTest {
    @Test
    public void launcherStartsGameWithEngine() {
        GameApp app = launch();
        assertEquals(app, GameApp.getInstance());
        // The engine ran on the game thread and its web view was set up on the UI thread.
        assertTrue(TitanEngine.webView.getObjPtr() != 0);
        assertFalse(TitanEngine.webView.isVisible());
        assertFalse(app.isInBackground);
        // Pausing the activity sets the background flag.
        controller.pause();
        assertTrue(app.isInBackground);
    }

    @Test
    public void analyticsReportsReachEngineGzippedOnGameThread() throws Exception {
        GameApp app = launch();
        BrirodexManager.startContext("battle");
        idle();
        long now = SystemClock.uptimeMillis();
        app.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        BrirodexManager.setKeyValue("level", "7");
        BrirodexManager.onCustomEvent(42);
        idle();
        BrirodexManager.endContext();
        // Ending the context produces the report; await blocks until the engine has recorded one.
        await(() -> !TitanEngine.reports.isEmpty());

        // The engine records the name of the thread each report arrived on.
        assertEquals("GameThread", TitanEngine.reportThreads.get(0));
        String json = gunzip(TitanEngine.reports.get(0));
        assertTrue(json, json.startsWith("[") && json.contains("\"battle\"") && json.contains("\"level\"") && json.contains("YOUR_BRIRODEX_APP_ID"));
    }

    @Test
    public void emulatorCheckResultReachesEngine() throws Exception {
        // Set before launch so the emulator check sees this fingerprint, and with it the check
        // reports true.
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:9/PSR1/1:userdebug/test-keys");
        launch();
        await(() -> TitanEngine.emulator != null);
        assertTrue(TitanEngine.emulator);
    }

    static String gunzip(byte[] bytes) throws Exception {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
