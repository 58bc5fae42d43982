package com.sellerex.id.util

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.error.resources.DirectoryLocator
import app.error.resources.DrawableSource
import com.sellerex.id.SupercellId
import nl.komponents.kovenant.task
import java.io.File

/**
 * Loads the window's images by asset name (through the memory cache), and copies the sound files
 * bundled under the assets' "audio" folder to the audio directory, where the sound pool reads them.
 */
class AssetLoader(private val memoryCache: MemoryCache) {

    /** Copies the sound files that are not on disk yet, then calls back (on a worker thread). */
    fun load(callback: () -> Any?) {
        val context = SupercellId.context ?: return
        task {
            val directory = DirectoryLocator.getAudioDirectory(context)
            val names = context.assets.list(AUDIO_ASSETS).orEmpty()
            if (names.isNotEmpty() && (directory.isDirectory || directory.mkdirs())) {
                for (name in names) {
                    val target = File(directory, name)
                    if (!target.exists()) {
                        context.assets.open("$AUDIO_ASSETS/$name").use { input -> target.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
            callback()
        }
    }

    /** Calls back with the image of that asset name; an image that is missing gets no call. */
    fun load(name: String, callback: (Drawable, DrawableSource) -> Any?) {
        val context = SupercellId.context ?: return
        val source = if (memoryCache.contains(name)) DrawableSource.MEMORY else DrawableSource.ASSETS
        val bitmap = memoryCache.get(name) ?: return
        callback(BitmapDrawable(context.resources, bitmap), source)
    }

    companion object {
        const val AUDIO_ASSETS = "audio"
    }
}
