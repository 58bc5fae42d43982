package app.util

import android.os.Handler
import android.os.Looper
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

/**
 * Debounces one kind of request: [schedule] waits the given time and then sends only the last
 * request scheduled meanwhile. A result of a request overtaken by a newer one is dropped, so the
 * callbacks (run on the UI thread) only ever see the latest state. Call it on the UI thread.
 */
class SwitchMapper<T>(private val onSuccess: (T) -> Unit, private val onFailure: (Exception) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null
    private var generation = 0

    fun schedule(delayMillis: Long, request: () -> Promise<T, Exception>) {
        pending?.let { handler.removeCallbacks(it) }
        val current = ++generation
        val runnable = Runnable {
            pending = null
            request() successUi { if (current == generation) onSuccess(it) } failUi { if (current == generation) onFailure(it) }
        }
        pending = runnable
        handler.postDelayed(runnable, delayMillis)
    }
}
