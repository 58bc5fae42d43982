package com.sellerex.id.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

/**
 * Decoded images of the app's assets, by name. Clearing drops the bitmaps but remembers their
 * names, so a reload brings the same images back.
 */
class MemoryCache {
    private var context: Context? = null
    private val bitmaps = LinkedHashMap<String, Bitmap?>()

    @Synchronized
    fun preload(context: Context) {
        this.context = context.applicationContext
        reload()
    }

    /** The image of that asset name, decoded now if it is not held; null if there is no such asset. */
    @Synchronized
    fun get(name: String): Bitmap? = bitmaps[name] ?: decode(name)?.also { bitmaps[name] = it }

    @Synchronized
    fun contains(name: String): Boolean = bitmaps[name] != null

    @Synchronized
    fun clear() {
        for (key in bitmaps.keys) {
            bitmaps[key] = null
        }
    }

    @Synchronized
    fun reload() {
        for (key in bitmaps.keys.toList()) {
            if (bitmaps[key] == null) {
                bitmaps[key] = decode(key)
            }
        }
    }

    private fun decode(name: String): Bitmap? {
        val context = context ?: return null
        return try {
            context.assets.open(name).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Log.w("MemoryCache", "No image asset $name: $e")
            null
        }
    }
}
