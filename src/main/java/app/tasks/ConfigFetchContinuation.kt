/*
 * Implements three unrelated callbacks in one class, and each method casts the constructor values
 * owner and task to the types it needs, so a caller must pass objects that match the interface it
 * will invoke. The continuation path handles a finished connection task for the real-time config
 * client: flag b brackets the work, a 200 response drives o.d and j(...).c(), and the finally
 * block chooses between h() and reporting a ConfigServerException through g.
 */
package app.tasks

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.e_2
import configerrors.ConfigServerException
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import kotlin.jvm.internal.Ref
import mediasource.LoadInfo
import mediasource.SourceEventListener
import mediautil.ListenerEvent

class ConfigFetchContinuation(val owner: Any?, val task: Any?) : Continuation<Any?, Any?>, ListenerEvent,
    DidomiCallable {

    /**
     * The receiver is cast to a listener, and the window index and period id come from owner while
     * task is passed as the load info.
     */
    override fun accept(u: Any?) {
        (u as SourceEventListener?)!!.onLoadEvent(
            (owner as SourceEventListener.EventTarget).windowIndex,
            (owner as SourceEventListener.EventTarget).periodId,
            task as LoadInfo?
        )
    }

    /**
     * The first ref is true when neither purposes nor vendors list a refused consent, the second
     * when neither lists a given one (both: nothing was asked, as outside the regulation).
     */
    override fun call() {
        (owner as Ref.BooleanRef).element = Didomi.getInstance()
            .getUserStatus().purposes.consent.disabled
            .isEmpty() && Didomi.getInstance().getUserStatus()
            .vendors.consent.disabled.isEmpty()
        (task as Ref.BooleanRef).element = Didomi.getInstance()
            .getUserStatus().purposes.consent.enabled
            .isEmpty() && Didomi.getInstance().getUserStatus()
            .vendors.consent.enabled.isEmpty()
    }

    /**
     * The task parameter is not read; the connection task is taken from the field through
     * this.task.
     */
    override fun then(task: Task<Any?>): Any? {
        // Stays null when the task failed or getResponseCode threw, and the finally block reads
        // null as no backend error.
        var responseCode: Int? = null
        val firebaseRemoteConfigClient = owner as e_2
        val blockingCallFetch = this.task as Task<*>
        var httpURLConnection: HttpURLConnection? = null
        try {
            if (!blockingCallFetch.isSuccessful()) {
                // Wrapping the task's exception in an IOException sends a failed task through the
                // same catch that logs connection errors.
                throw IOException(blockingCallFetch.getException())
            } else {
                // b is set true under the client's lock and reset to false in finally, so it stays
                // true only while the connection is being read.
                synchronized(firebaseRemoteConfigClient) { firebaseRemoteConfigClient.b = true }
                httpURLConnection = blockingCallFetch.getResult() as HttpURLConnection
                responseCode = httpURLConnection!!.getResponseCode()

                if (responseCode == 200) {
                    synchronized(firebaseRemoteConfigClient) {
                        firebaseRemoteConfigClient.c = 8
                    }

                    firebaseRemoteConfigClient.o!!.d(
                        0,
                        com.google.firebase.remoteconfig.internal.d_2.f
                    )

                    firebaseRemoteConfigClient.j(httpURLConnection).c()
                }
            }
        } catch (e: IOException) {
            Log.d(
                "FirebaseRemoteConfig",
                "Exception connecting to real-time RC backend. Retrying the connection...",
                e
            )
        } finally {
            e_2.b(httpURLConnection)
            synchronized(firebaseRemoteConfigClient) { firebaseRemoteConfigClient.b = false }

            // True only when a status was read and e_2.d returns false for it.
            var backendHasErrored = responseCode != null && !e_2.d(responseCode)
            if (!backendHasErrored) {
                firebaseRemoteConfigClient.k(Date(System.currentTimeMillis()))
            }

            // A 200 takes this branch even if e_2.d rejects it. A rejected 503, for example, gives
            // a message ending in "HTTP status code: 503", which is passed to g.
            if (!backendHasErrored || responseCode == 200) {
                firebaseRemoteConfigClient.h()
            } else {
                var errorMessage = String.format(
                    "Unable to connect to the server. Try again in a few minutes." +
                            " HTTP status code: %d", responseCode
                )

                if (responseCode == 403) {
                    // The connection is non-null here because the status was read from it.
                    errorMessage = e_2.f(httpURLConnection!!.getErrorStream())
                }

                firebaseRemoteConfigClient.g(ConfigServerException(responseCode!!, errorMessage, 0))
            }
        }
        // A completed null task is returned both after success and after a logged IOException.
        return Tasks.forResult(null);
    }
}
