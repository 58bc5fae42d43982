package app.analytics

import android.util.Log

/** Screen views and events of the window, written to the log under the tag "Analytics". */
class Analytics {

    fun trackScreen(screen: String) {
        Log.i(TAG, "screen $screen")
    }

    fun track(screen: String) = trackScreen(screen)

    fun trackEvent(category: String, action: String, label: String?, value: Long?, nonInteraction: Boolean) {
        Log.i(TAG, "event $category/$action/$label value=$value nonInteraction=$nonInteraction")
    }

    companion object {
        private const val TAG = "Analytics"

        /** Static form of [trackEvent]; [flags] is not read. */
        @JvmStatic
        fun trackEvent(analytics: Analytics, category: String, action: String, label: String?, value: Long?, nonInteraction: Boolean, flags: Int) {
            analytics.trackEvent(category, action, label, value, nonInteraction)
        }
    }
}
