package model.toggle

import android.content.Context
import java.io.File

/**
 * Where downloaded episodes are kept: one file per download URL under the app's external files
 * folder (the internal files folder when no external storage is mounted), named after the URL's
 * last path segment with the URL's hash in front so two episodes never share a file.
 */
class FileStore(val context: Context) {

    private fun directory(): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads")

    private fun fileName(url: String): String {
        val last = url.substringBefore('?').substringAfterLast('/').ifEmpty { "media" }
        return "${Integer.toHexString(url.hashCode())}_$last"
    }

    /**
     * The destination file of a download, with its folder created; null when the folder cannot be
     * made.
     */
    fun getFile(url: String): File? {
        val dir = directory()
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        return File(dir, fileName(url))
    }

    /**
     * The file already downloaded from this URL, or null when there is none.
     */
    fun localFile(url: String): File? = File(directory(), fileName(url)).takeIf { it.exists() }
}
