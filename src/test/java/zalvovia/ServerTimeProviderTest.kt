package zalvovia

import app.progress2.ProgressRepository
import live.progress.ProgressLive
import java.net.InetAddress
import kotlin.concurrent.thread
import java.net.ServerSocket
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Server time from the start: the progress repository of the started app stamps the live progress
 * with the time that ServerTimeProvider reads from the `Date` header of www.google.com.
 */
@RunWith(RobolectricTestRunner::class)
class ServerTimeProviderTest {
    private var server: ServerSocket? = null

    @After
    fun stop() {
        server?.close()
        System.clearProperty("ser.api.redirect")
        GlobalContext.stopKoin()
    }

    /** A server that answers every request with [status] and the given `Date` header (none when null). */
    private fun serveDate(date: String?, status: Int = 200) {
        val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        server = socket
        thread(isDaemon = true) {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                client.use {
                    val reader = it.getInputStream().bufferedReader()
                    while (reader.readLine()?.isNotEmpty() == true) { }
                    val header = if (date != null) "Date: $date\r\n" else ""
                    it.getOutputStream().write("HTTP/1.1 $status X\r\n${header}Content-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                    it.getOutputStream().flush()
                }
            }
        }
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${socket.localPort}")
    }

    /** The time the started app's progress repository publishes first. */
    private fun publishedTime(): Long = runBlocking {
        val repository = GlobalContext.get().get<ProgressRepository>()
        repository.progress.value = ProgressLive()
        val job = repository.launch { repository.emitProgress(10, 20) }
        try {
            withTimeout(15_000) { repository.progress.first { it.progress != 0L } }.also {
                assertEquals(10L, it.start)
                assertEquals(20L, it.end)
            }.progress
        } finally {
            job.cancel()
        }
    }

    @Test
    fun progressIsStampedWithTheServerDate() {
        serveDate("Tue, 05 Mar 2024 10:00:00 GMT")
        assertEquals(1709632800000L, publishedTime())
    }

    @Test
    fun deviceClockWhenTheDateCannotBeRead() {
        // No header, an error status, an unparsable date, and (last) no server at all.
        listOf<Pair<String?, Int>>(null to 200, "Tue, 05 Mar 2024 10:00:00 GMT" to 503, "yesterday" to 200, "" to 0)
            .forEach { (date, status) ->
                if (status == 0) System.setProperty("ser.api.redirect", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
                else serveDate(date, status)
                val before = System.currentTimeMillis()
                val time = publishedTime()
                assertTrue("$date $status: $time", time in before..System.currentTimeMillis())
                server?.close()
            }
    }
}
