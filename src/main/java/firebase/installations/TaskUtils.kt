/*
 * Static helpers for Play Services tasks, logging and small value mappings, plus a success
 * continuation. awaitTask returns the outcome of an already finished task at once. For an
 * unfinished task it suspends until a completion listener resumes the coroutine with the result,
 * the failure or a cancellation. Used as a SuccessContinuation, an instance turns any successful
 * Void task into one that yields true.
 */
package firebase.installations

import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskUtils : SuccessContinuation<Void, Boolean> {
    companion object {
        /** Logs an error with the given exception. */
        @JvmStatic
        fun logError(message: String, ex: Exception) {
            Log.e("OMIDLIB", message, ex)
        }

        @JvmStatic
        suspend fun awaitTask(
            task: Task<*>
        ): Any? = if (task.isComplete()) {
            // The exception is checked first, so a failed task rethrows it before the cancellation
            // check runs.
            task.exception?.let { exception ->
                throw exception
            }

            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                task.result
            }
        } else suspendCancellableCoroutine { continuation ->
            // Runs the listener on the completing thread and hands the outcome to the coroutine.
            task.addOnCompleteListener({ it.run() }) { done ->
                val exception = done.exception
                when {
                    exception != null -> continuation.resumeWithException(exception)
                    done.isCanceled -> continuation.cancel()
                    else -> continuation.resume(done.result)
                }
            }
        }

        @JvmStatic
        fun Any.logForReceiver(message: String) {
            // Tags the log with the receiver's runtime simple class name.
            this::class.java.simpleName.let { simpleName ->
                Logger.log(simpleName, message)
            }
        }

        @JvmStatic
        fun logForClass(clazz: Any, message: String) {
            clazz::class.java.simpleName.let { simpleName ->
                Logger.log(simpleName, message)
            }
        }

        @JvmStatic
        fun platformName(platform: Int): String {
            // Only 1 and 2 have names; any other value, such as 0 or 3, throws below.
            val platformName = when (platform) {
                1 -> "amazon"
                2 -> "android"
                else -> "unknown"
            }
            if (platformName == "unknown") {
                throw IllegalArgumentException("Invalid platform")
            }
            return platformName
        }

        /** Holds a single value, or an ArrayList once more than one value was added. */
        @JvmStatic
        fun appendToList(list: Any?, appended: Any?): Any? =
            when {
                // Example: null then a gives a; a then b gives a new list [a, b]; [a, b] then c
                // adds c to that same list and returns it.
                list is ArrayList<*> -> list.also { (it as ArrayList<Any?>).add(appended) }
                list == null -> appended
                else ->
                    ArrayList<Any?>(4).also {
                        it.add(list)
                        it.add(appended)
                    }
            }

        @JvmStatic
        fun nextStep(step: Int): Int {
            // Example: 2 gives 3, while 3 or any other unlisted value starts again at 1.
            return when (step) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 1
            }
        }
    }

    /**
     * Ignores the Void result and completes with true at once.
     */
    override fun then(result: Void?): Task<Boolean?> =
        Tasks.forResult(true)
}
