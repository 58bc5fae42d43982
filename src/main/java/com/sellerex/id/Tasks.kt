package com.sellerex.id

import android.content.Context
import app.error.resources.DirectoryLocator

/** After the assets are prepared: loads the sound effects from the audio directory. */
object AssetPreloadCallback : () -> Unit {
    override fun invoke() {
        SupercellId.context?.let { SupercellId.sharedServices.soundPlayer.preload(it) }
    }
}

/** Deletes the asset files copied to disk. */
object ClearAssetsFromDiskTask : Runnable {
    override fun run() {
        SupercellId.context?.let { DirectoryLocator.getAssetDirectory(it).deleteRecursively() }
    }
}

object ClearAssetsFromMemoryCacheTask : Runnable {
    override fun run() {
        SupercellId.sharedServices.memoryCache.clear()
    }
}

object ReloadAssetsToMemoryCacheTask : Runnable {
    override fun run() {
        SupercellId.sharedServices.memoryCache.reload()
    }
}

/** Forgets the connected games the profile stored (ConnectedGamesFragment.saveSystems). */
object ClearConnectedGamesCacheTask : Runnable {
    override fun run() {
        SupercellId.context?.getSharedPreferences("SupercellIdSystems", Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}
