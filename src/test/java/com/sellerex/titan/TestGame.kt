package com.sellerex.titan

import accountserver.AccountServer
import android.content.Context
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.EditText
import app.error.ErrorDialogFragment
import app.util.ApiError
import com.brirodex.mobile.sdk.Brirodex
import com.sellerex.id.IdAccount
import com.sellerex.id.IdConfiguration
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import com.sellerex.titan.engine.TitanEngine
import com.sellerex.titan.engine.TitanEngineAccounts
import nl.komponents.kovenant.android.stopKovenant
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The shared test fixture: the game as a user runs it. GameApp (launched from the manifest) starts
 * the stand-in engine, which creates the account bridge and opens the account window; the window
 * talks to the stand-in account server ([server], on 127.0.0.1) whose URL the engine's configuration
 * carries. Engine state (TitanEngineAccounts) is reset for each test: no accounts, nothing pending,
 * tutorial complete, no game account token. Use `val game = TestGame()` and `@After fun close() = game.close()`.
 */
class TestGame {
    val context: Context = RuntimeEnvironment.getApplication()
    val server = AccountServer().apply { start() }
    private var app: ActivityController<GameApp>? = null
    private var window: ActivityController<MainActivity>? = null

    init {
        // The sandbox keeps static state from test to test.
        BrirodexManager.enabled = false
        BrirodexManager.released = false
        VirtualKeyboardHandler.keyboardHandler = null
        VirtualKeyboardHandler.keyboardVisible = false
        KeyboardInputView.setFilters(arrayOf())
        TitanEngine.reports.clear()
        TitanEngine.reportThreads.clear()
        TitanEngine.pushValues.clear()
        TitanEngine.webEvents.clear()
        TitanEngine.keyboardEvents.clear()
        TitanEngine.emulator = null
        TitanEngine.webView = null
        TitanEngineAccounts.accounts.clear()
        TitanEngineAccounts.current = null
        TitanEngineAccounts.pendingLogin = null
        TitanEngineAccounts.pendingRegistration = null
        TitanEngineAccounts.tutorialComplete = true
        TitanEngineAccounts.windowOpen = false
        SupercellId.sharedServices.navigation.reset()
        config()
        flags()
    }

    /** The engine's configuration: game "titan" on the stand-in server. */
    fun config(hasGameAccountToken: Boolean = false, language: String = "en") {
        TitanEngineAccounts.config = IdConfiguration("titan", "prod", server.url, language, hasGameAccountToken)
    }

    /**
     * The stored remote configuration, as a run leaves it in the preferences; the window reads it
     * afresh (the sandbox keeps SupercellId's copy from test to test, so that is dropped).
     */
    fun flags(maintenance: Boolean = false, smsEnabled: Boolean = false) {
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("storedConfiguration",
            JSONObject().put("maintenance", maintenance).put("sms_enabled", smsEnabled).toString()).commit()
        SupercellId::class.java.getDeclaredField("mRemoteConfiguration").apply { isAccessible = true }.set(SupercellId, null)
    }

    /** An account on the server (bound to this game unless [bound] is false), saved by the engine when [saved]. */
    fun account(email: String? = null, phone: String? = null, bound: Boolean = true, saved: Boolean = true): IdAccount {
        val scid = server.addAccount(email, phone, if (bound) "titan" else null)
        return IdAccount(scid, scid, email, phone, null, null, true).also { if (saved) TitanEngineAccounts.accounts.add(it) }
    }

    /** The game is signed in with this account (it holds a game account token). */
    fun signIn(account: IdAccount) {
        TitanEngineAccounts.current = account
        config(hasGameAccountToken = true)
    }

    /** Launches GameApp as the launcher does (once); the engine starts on the game thread. */
    fun launch(): GameApp {
        if (app == null) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            app = Robolectric.buildActivity(GameApp::class.java, intent).setup()
            idle()
        }
        return app!!.get()
    }

    val gameController: ActivityController<GameApp>
        get() = app!!

    /** The open window's controller (e.g. to leave and come back: pause().stop(), then restart().start().resume()). */
    val windowController: ActivityController<MainActivity>
        get() = window!!

    /** The engine opens the account window (env e.g. "login", "maintenance"); the started window, set up. */
    fun openWindow(env: String? = null): MainActivity {
        val game = launch()
        game.runOnGameThread { TitanEngineAccounts.openWindow(env) }
        idle()
        window = Robolectric.buildActivity(MainActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        idle()
        return window!!.get()
    }

    /** Runs every looper until idle and lets animations end, and the window's navigation too (≤ 10 s). */
    fun idle() {
        val end = System.currentTimeMillis() + 10000
        do {
            repeat(4) {
                for (looper in ShadowLooper.getAllLoopers()) {
                    try {
                        if (looper == Looper.getMainLooper()) shadowOf(looper).idleFor(Duration.ofMillis(500)) else shadowOf(looper).idle()
                    } catch (quit: IllegalStateException) {
                    }
                }
            }
            val navigating = window?.get()?.let { !it.isDestroyed && MainActivity.getBackStack(it).animating } == true
            if (navigating) Thread.sleep(10)
        } while (navigating && System.currentTimeMillis() < end)
    }

    /** Waits (up to 10 s) for work on other threads, e.g. a round trip to the server. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun type(field: EditText, text: String) {
        field.setText(text)
        idle()
    }

    /** Every fragment of the window, child fragments included, depth first. */
    fun fragments(manager: FragmentManager = window!!.get().supportFragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    /** The first fragment of type T in the window (depth first). */
    inline fun <reified T : Fragment> fragment(): T = fragments().filterIsInstance<T>().first()

    /** The code of the error dialog the window shows (e.g. "invalid_pin"), or null. */
    fun errorKey(): String? {
        val dialog = window?.get()?.supportFragmentManager?.findFragmentByTag("popupDialog") as? ErrorDialogFragment
        val error = dialog?.arguments?.getParcelable<ApiError>("error") ?: return null
        return error.text.removePrefix("error_").removeSuffix("_description")
    }

    fun close() {
        window?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        app?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        Brirodex.release()
        idle()
        stopKovenant()
        server.stop()
    }
}
