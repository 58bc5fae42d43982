package app.error.resources

import android.content.Context
import java.io.File

/** The directories on disk that hold the window's asset files. */
object DirectoryLocator {

    fun getAssetDirectory(context: Context): File = File(context.filesDir, "supercell_id")

    fun getAudioDirectory(context: Context): File = File(getAssetDirectory(context), "audio")
}
