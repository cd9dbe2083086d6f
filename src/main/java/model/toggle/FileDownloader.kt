package model.toggle

import app.di.fileClient
import java.io.File
import java.io.IOException
import java.net.URL
import okhttp3.Request

/**
 * Copies one remote file to disk, reporting start, progress, completion, failure or cancellation.
 * Setting [action] to CANCEL or REMOVE while it runs stops the copy and deletes the partial file.
 */
class FileDownloader {

    enum class Action { DOWNLOAD, CANCEL, REMOVE }

    @Volatile
    var action = Action.DOWNLOAD

    /**
     * Runs on the calling thread. onProgressCallback gets the bytes read so far and the expected
     * total (the server's length when expectedSize is unknown, -1 when neither is known).
     */
    fun download(
        url: URL,
        expectedSize: Long,
        destFile: File,
        onStartCallback: (Long) -> Unit,
        onCompleteCallback: (File) -> Unit,
        onErrorCallback: (Throwable) -> Unit,
        onProgressCallback: (Long, Long) -> Unit,
        onCancelCallback: (Action) -> Unit
    ) {
        action = Action.DOWNLOAD
        try {
            val response = fileClient.newCall(Request.Builder().url(url).build()).execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("HTTP ${response.code} for $url")
            }
            val body = response.body!!
            val total = if (expectedSize > 0) expectedSize else body.contentLength()
            onStartCallback(total)
            body.byteStream().use { input ->
                destFile.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    var read = 0L
                    while (true) {
                        if (action != Action.DOWNLOAD) {
                            break
                        }
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        onProgressCallback(read, total)
                    }
                }
            }
            if (action != Action.DOWNLOAD) {
                destFile.delete()
                onCancelCallback(action)
            } else {
                onCompleteCallback(destFile)
            }
        } catch (e: Throwable) {
            destFile.delete()
            onErrorCallback(e)
        }
    }
}
