package com.sellerex.titan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sellerex.titan.engine.TitanEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app under Robolectric, the host here (README, "Start"): starts the stand-in account
 * server, launches the manifest's launcher activity with the stand-ins, lets the game and UI threads
 * run while the engine opens the account window, then writes the window's screen to
 * target/start-screen.png and the log of what ran to target/start.log. Not a test: surefire runs it
 * only when asked by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The stand-in account server starts on this machine, and the engine's configuration
        // points the account window at it.
        TestGame game = new TestGame();
        game.config(true, "en");
        Activity window = game.openWindow(null);
        game.await(() -> TitanEngine.emulator != null);

        File target = new File("target");
        target.mkdirs();
        View screen = window.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(target, "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter log = new PrintWriter(new File(target, "start.log"), "UTF-8")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                log.println("VDIWEA".charAt(Math.max(0, item.type - 2)) + "/" + item.tag + ": " + item.msg
                        + (item.throwable != null ? " (" + item.throwable + ")" : ""));
            }
        }
        System.out.println("Started " + GameApp.class.getName() + ", account server " + game.getServer().getUrl()
                + ", account window open: target/start-screen.png, target/start.log");
        game.close();
    }
}
