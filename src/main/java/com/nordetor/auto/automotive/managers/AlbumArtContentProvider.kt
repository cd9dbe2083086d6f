package com.nordetor.auto.automotive.managers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import model.toggle.FileDownloader

class AlbumArtContentProvider: ContentProvider() {
    override fun onCreate(): Boolean = true

    /**
     * Returns null without a context. The name is the URI's last segment looked up in cacheDir,
     * and files always open read-only whatever mode asks.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? = context?.let { context ->
        val fileName = uri.lastPathSegment ?: throw FileNotFoundException("Invalid path")
        val file = File(context.cacheDir, fileName)

        if (file.exists().not())
            throw FileNotFoundException("File not found: $fileName")

        // The resolved file must lie inside the cache directory itself, not in a sibling sharing its prefix
        if (file.canonicalPath.startsWith(context.cacheDir.canonicalPath + File.separator).not())
            throw SecurityException("Access denied to file: $fileName")

        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String =
        uri.lastPathSegment
            ?.substringAfterLast('.', "")
            ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
            ?: "image/*"

    /**
     * Writes and queries are unsupported, so null or 0 is returned.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /** The cache file of the cover at [url], named after its address. */
        fun fileOf(context: Context, url: String) =
            File(context.cacheDir, "art-" + Integer.toHexString(url.hashCode()) + "." + url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', ""))

        /** This provider's address of the cover at [url]. */
        fun uriOf(context: Context, url: String): Uri =
            Uri.parse("content://${context.packageName}.albumart/${fileOf(context, url).name}")

        /** Copies the cover at [url] into the cache, on the calling thread, unless it is there. */
        fun cache(context: Context, url: String) {
            val file = fileOf(context, url)
            if (!file.exists()) FileDownloader().download(URL(url), -1, file, {}, {}, {}, { _, _ -> }, {})
        }
    }
}
