/*
 * Acts as the single entry point between a host app and these screens. setupWithDelegate must run
 * first: it stores the application context and delegate and installs the view inflation
 * interceptors. preload and present then start the promise runtime, begin loading assets and
 * launch MainActivity, while dismiss undoes this. Most account and pending-login calls are
 * forwarded to the delegate. Binding is asynchronous: bindAccount stores a deferred that
 * accountBound, accountAlreadyBound or accountBindingFailed settles later. The remote
 * configuration is cached in memory, persisted to shared preferences, and its maintenance flag is
 * pushed to weakly held listeners.
 */
package com.sellerex.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.TypedValue
import com.sellerex.id.ui.MainActivity
import app.ActivityHelper
import app.login.callbacks.ProfileLayoutSpec
import com.sellerex.id.ui.widget.WidgetInterceptor
import com.sellerex.id.util.RemoteConfiguration
import com.sellerex.id.util.RemoteFlag
import com.sellerex.id.util.SharedServices
import com.sellerex.id.util.StyleInterceptor
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import nl.komponents.kovenant.Deferred
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.android.startKovenant
import nl.komponents.kovenant.android.stopKovenant
import nl.komponents.kovenant.deferred
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object SupercellId {

    /**
     * Set only by setupWithDelegate; when unset or cleared, preload returns early and the
     * configuration cannot be read from or written to preferences.
     */
    private var weakContext: WeakReference<Context>? = null
    private var delegate: SupercellIdDelegate? = null
    private var mRemoteConfiguration: RemoteConfiguration? = null
    /**
     * Only one bind request is tracked; a new bindAccount call replaces it, and the earlier
     * deferred is never settled.
     */
    private var pendingBinding: Deferred<String, String>? = null
    internal val sharedServices: SharedServices by lazy { SharedServices() }
    /**
     * Weak keys let listeners be collected without removal; only the key matters, and the stored
     * value is always 0.
     */
    private val maintenanceListeners: WeakHashMap<MaintenanceModeListener, Int> = WeakHashMap()

    /**
     * Navigation reset and the delegate callback run only after setup, but stopKovenant always
     * runs, so the runtime must be restarted by preload before promise work resumes.
     */
    fun dismiss(activity: Activity) {
        activity.finish()
        if (isInitialized) {
            sharedServices.navigation.reset()
            delegate?.windowDidDismiss()
        }
        stopKovenant()
    }

    internal fun enterProfileState(mainActivity: MainActivity) {
        // Reloads configuration and current account from the delegate before pushing the profile
        // layout, so the profile reflects the delegate's latest state.
        sharedServices.setConfiguration(delegate?.getConfig() ?: IdConfiguration.defaultConfiguration)
        sharedServices.account = delegate?.getCurrentAccount()
        mainActivity.pushEntries(ProfileLayoutSpec())
    }

    internal var remoteConfiguration: RemoteConfiguration
        get() {
            // Lazily restore the last stored configuration from the shared preferences
            if (mRemoteConfiguration == null) {
                val context = weakContext?.get()
                // If no context is available, RemoteConfiguration(null) is cached and preferences
                // are not read again until the setter replaces it.
                mRemoteConfiguration = if (context != null) {
                    val configuration = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                        .getString("storedConfiguration", null)
                    var json: JSONObject? = null
                    if (configuration != null) {
                        // Unparsable stored JSON is swallowed and treated the same as no stored
                        // value.
                        try {
                            json = JSONObject(configuration)
                        } catch (e: JSONException) {
                        }
                    }
                    RemoteConfiguration(json)
                } else {
                    RemoteConfiguration(null)
                }
            }
            return mRemoteConfiguration!!
        }
        set(value) {
            mRemoteConfiguration = value
            // Every assignment notifies all listeners, even if the flag is unchanged; the same
            // lock as add and remove keeps registration from interleaving with a notification
            // pass.
            synchronized(maintenanceListeners) {
                for (entry in maintenanceListeners.entries) {
                    entry.key.onMaintenanceModeChanged(value.isEnabled(RemoteFlag.MAINTENANCE))
                }
            }
            // Without a context, the new value still takes effect in memory and for listeners but
            // is not persisted.
            val context = weakContext?.get() ?: return
            val editor = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
            editor.putString("storedConfiguration", mRemoteConfiguration?.let { it.json.toString() })
            editor.apply()
        }

    fun preload() {
        // Before setup, or after the context is gone, nothing is loaded and the promise runtime is
        // not started.
        val context: Context = weakContext?.get() ?: return
        startKovenant()
        sharedServices.setConfiguration(delegate?.getConfig() ?: IdConfiguration.defaultConfiguration)
        sharedServices.assetLoader.load(AssetPreloadCallback)
        sharedServices.memoryCache.preload(context)
    }

    /**
     * preload runs first so configuration and asset loading are under way before MainActivity
     * starts; the forced view and the caller's requested orientation travel as intent extras.
     */
    fun present(activity: Activity, forcedView: String?) {
        preload()
        sharedServices.account = delegate?.getCurrentAccount()
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("FORCED_VIEW", forcedView)
        intent.putExtra("ORIENTATION", activity.requestedOrientation)
        activity.startActivity(intent)
    }

    fun setupWithDelegate(context: Context, delegate: SupercellIdDelegate) {
        // The application context is kept rather than the one passed in, so an Activity passed
        // here is not referenced.
        weakContext = WeakReference(context.applicationContext)
        SupercellId.delegate = delegate
        ViewPump.init(ViewPump.builder()
                .addInterceptor(WidgetInterceptor())
                .addInterceptor(ViewInterceptor())
                .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/SupercellTextAndroid_ACorp_Md.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .addInterceptor(StyleInterceptor())
                .build())
        // applyDimension with DIP multiplies by the display density, so on a screen with density
        // 3.0 the value stored is 3.0f.
        val resources = context.applicationContext.resources
        // Pixels per density-independent pixel
        ActivityHelper.density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, resources.displayMetrics)
    }

    /**
     * Each settle method acts on the current binding at most once and then clears it; with no
     * pending binding it does nothing.
     */
    fun accountAlreadyBound() {
        pendingBinding?.reject("accountAlreadyBound")
        pendingBinding = null
    }

    fun accountBindingFailed() {
        pendingBinding?.reject("accountBindingFailed")
        pendingBinding = null
    }

    fun accountBound(token: String) {
        pendingBinding?.resolve(token)
        pendingBinding = null
    }

    /**
     * A new listener receives the current flag immediately, which may trigger the lazy read from
     * preferences.
     */
    internal fun addMaintenanceModeListener(listener: MaintenanceModeListener) {
        synchronized(maintenanceListeners) {
            maintenanceListeners[listener] = 0
            listener.onMaintenanceModeChanged(remoteConfiguration.isEnabled(RemoteFlag.MAINTENANCE))
        }
    }

    /**
     * The delegate must answer through accountBound, accountAlreadyBound or accountBindingFailed,
     * or the returned promise stays pending.
     */
    internal fun bindAccount(token: String, scidToken: String, email: String?, phone: String?, remember: Boolean): Promise<String, String> {
        val deferred = deferred<String, String>()
        pendingBinding = deferred
        delegate?.bindAccount(token, scidToken, email, phone, remember)
        return deferred.promise
    }

    /**
     * AsyncTask.execute queues these runnables on AsyncTask's shared serial executor, so clearing
     * and reloading run one after another off the calling thread.
     */
    fun clearAssetsFromDisk() {
        AsyncTask.execute(ClearAssetsFromDiskTask)
    }

    fun clearAssetsFromMemoryCache() {
        AsyncTask.execute(ClearAssetsFromMemoryCacheTask)
    }

    fun clearConnectedGamesCache() {
        AsyncTask.execute(ClearConnectedGamesCacheTask)
    }

    /**
     * These forwarders return null when no delegate is set, so callers can tell a skipped call
     * from a completed one.
     */
    internal fun clearPendingLogin(): Unit? {
        return delegate?.clearPendingLogin()
    }

    internal fun clearPendingRegistration(): Unit? {
        return delegate?.clearPendingRegistration()
    }

    internal fun forgetAccount(supercellId: String, token: String? = null): Unit? {
        return delegate?.forgetAccount(supercellId, token)
    }

    /**
     * Returns an empty array when no delegate is set.
     */
    fun getAccounts(): Array<IdAccount> {
        return delegate?.getAccounts() ?: arrayOf()
    }

    internal fun getPendingLogin(): IdPendingLogin? {
        return delegate?.getPendingLogin()
    }

    internal fun getPendingRegistration(): IdPendingRegistration? {
        return delegate?.getPendingRegistration()
    }

    /**
     * Only checks that setup stored both values; the weakly held context may still have been
     * collected.
     */
    internal val isInitialized: Boolean
        get() = weakContext != null && delegate != null

    internal val context: Context?
        get() = weakContext?.get()

    /**
     * Reports false when no delegate is set.
     */
    internal fun isSelfHelpPortalAvailable(): Boolean {
        return delegate?.isSelfHelpPortalAvailable() ?: false
    }

    internal fun isTutorialComplete(): Boolean {
        return delegate?.isTutorialComplete() ?: false
    }

    internal fun loadAccount(email: String?, phone: String?, scidToken: String, remember: Boolean): Unit? {
        return delegate?.loadAccount(email, phone, scidToken, remember)
    }

    internal fun logout() {
        // The cache clear is only queued, so it may still be running after the delegate's logOut
        // returns.
        clearConnectedGamesCache()
        delegate?.logOut()
    }

    internal fun openSelfHelpPortal() {
        delegate?.openSelfHelpPortal()
    }

    fun reloadAssetsToMemoryCache() {
        AsyncTask.execute(ReloadAssetsToMemoryCacheTask)
    }

    /**
     * Returns the removed value, or null when the listener was not registered.
     */
    internal fun removeMaintenanceModeListener(listener: MaintenanceModeListener): Int? {
        return synchronized(maintenanceListeners) {
            maintenanceListeners.remove(listener)
        }
    }

    internal fun setPendingLoginWithEmail(email: String, isBuiltIn: Boolean): Unit? {
        return delegate?.setPendingLoginWithEmail(email, isBuiltIn)
    }

    internal fun setPendingLoginWithPhone(phone: String, isBuiltIn: Boolean): Unit? {
        return delegate?.setPendingLoginWithPhone(phone, isBuiltIn)
    }

    internal fun setPendingRegistrationWithEmail(email: String, isBuiltIn: Boolean): Unit? {
        return delegate?.setPendingRegistrationWithEmail(email, isBuiltIn)
    }

    internal fun setPendingRegistrationWithPhone(phone: String): Unit? {
        return delegate?.setPendingRegistrationWithPhone(phone)
    }

    internal fun setTutorialComplete() {
        delegate?.setTutorialComplete()
    }
}
