/*
 * Passes the error to onError first, then fails the suspended coroutine with an Exception that
 * carries the error's string form.
 */
package app.cover2

import com.nordetor.serdata.entities.ErrorEntity
import kotlin.coroutines.Continuation

class ErrorResumeCallback(
    private val onError: (ErrorEntity) -> Unit,
    private val continuation: Continuation<*>
) : (ErrorEntity) -> Unit {
    override fun invoke(error: ErrorEntity) {
        onError.invoke(error)
        val e = Exception(error.toString())
        continuation.resumeWith(Result.failure(e))

    }
}
