package model.toggle

import java.io.File
import app.analytics.request.TrackingRequest
import java.net.URL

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
            // Under the stand-in setup (ser.api.redirect) the file comes from the stand-in server.
            val connection = URL(TrackingRequest.redirected(url.toString())).openConnection()
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            val total = if (expectedSize > 0) expectedSize else connection.contentLengthLong
            onStartCallback(total)
            connection.getInputStream().use { input ->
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
