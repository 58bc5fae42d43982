package com.sellerex.id.util

import android.support.v4.text.TextUtilsCompat
import android.support.v4.view.ViewCompat
import android.util.Log
import com.sellerex.id.SupercellId
import org.json.JSONObject
import java.util.Locale

/**
 * The window's texts, read once from the assets file [TEXTS_FILE] (a JSON object of key to plain
 * text). A key the file lacks is shown as the key itself.
 */
class Localization(private val locale: () -> Locale) {
    private var texts: Map<String, String>? = null

    fun getText(key: String): String = texts()[key] ?: key

    fun getText(key: String, callback: (String) -> Any?) {
        callback(getText(key))
    }

    fun registerText(key: String, callback: (String) -> Any?) = getText(key, callback)

    /** The language code of the game's locale, e.g. "en". */
    fun currentLanguage(): String = locale().language

    fun isRTL(): Boolean = TextUtilsCompat.getLayoutDirectionFromLocale(locale()) == ViewCompat.LAYOUT_DIRECTION_RTL

    @Synchronized
    private fun texts(): Map<String, String> {
        texts?.let { return it }
        val context = SupercellId.context ?: return emptyMap()
        val loaded = HashMap<String, String>()
        try {
            val json = JSONObject(context.assets.open(TEXTS_FILE).bufferedReader(Charsets.UTF_8).use { it.readText() })
            for (key in json.keys()) {
                loaded[key] = json.getString(key)
            }
        } catch (e: Exception) {
            Log.w("Localization", "No texts from $TEXTS_FILE: $e")
        }
        texts = loaded
        return loaded
    }

    companion object {
        const val TEXTS_FILE = "texts.json"
    }
}
