package com.sellerex.titan;

import android.content.Context;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.jvm.functions.Function0;

/**
 * Launches GameApp as the launcher does, with the stand-in engine, through the shared fixture
 * (TestGame).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    final TestGame game = new TestGame();
    final Context context = game.getContext();
    ActivityController<GameApp> controller;

    @After
    public void closeApp() {
        game.close();
    }

    GameApp launch() {
        GameApp app = game.launch();
        controller = game.getGameController();
        return app;
    }

    /** Runs the main looper and the game and SDK threads until the messages between them are done. */
    void idle() {
        game.idle();
    }

    /** Waits for work on plain threads (emulator check, AsyncTask). */
    void await(Function0<Boolean> condition) {
        game.await(condition);
    }
}
