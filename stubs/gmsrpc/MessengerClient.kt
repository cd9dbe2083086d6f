// Stand-in for Play services' Messenger IPC client (com.google.android.gms.cloudmessaging).
package gmsrpc

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

/**
 * Sends requests to Play services. The stand-in has no Play services to talk to, so every send
 * fails with SERVICE_NOT_AVAILABLE.
 */
class MessengerClient private constructor(val context: Context) {
    @JvmField
    var nextRequestId: Int = 0

    fun send(request: OneWayRequest): Task<Void?> = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        @Volatile
        private var instance: MessengerClient? = null

        @JvmStatic
        fun getInstance(context: Context): MessengerClient =
            instance ?: synchronized(this) { instance ?: MessengerClient(context.applicationContext).also { instance = it } }
    }
}
