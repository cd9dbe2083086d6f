package com.nordetor.auto.automotive.managers

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The car's album art: the provider the manifest declares serves the cache's files by their URI,
 * read-only, and nothing outside the cache.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumArtContentProviderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = GlobalContext.stopKoin()

    private fun art(name: String) = Uri.parse("content://com.nordetor.ser.albumart/$name")

    @Test
    fun servesCachedCoversByTheirUri() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
        File(app.cacheDir, "cover.png").writeBytes(png)
        val resolver = app.contentResolver
        // (The descriptor is left open: closing it under Robolectric needs java.io opened to it.)
        val fd = resolver.openFileDescriptor(art("cover.png"), "rw")!!
        assertArrayEquals(png, FileInputStream(fd.fileDescriptor).readBytes())
        // Opened read-only whatever the mode asked.
        assertThrows(IOException::class.java) { FileOutputStream(fd.fileDescriptor).write(1) }
        assertEquals("image/png", resolver.getType(art("cover.png")))
        assertEquals("image/*", resolver.getType(art("cover")))
    }

    @Test
    fun refusesPathsOutsideTheCacheAndMissingFiles() {
        File(app.cacheDir.parentFile, "x").writeText("secret")
        val resolver = app.contentResolver
        assertThrows(SecurityException::class.java) { resolver.openFileDescriptor(art("..%2Fx"), "r") }
        assertThrows(FileNotFoundException::class.java) { resolver.openFileDescriptor(art("missing.jpg"), "r") }
    }

}
