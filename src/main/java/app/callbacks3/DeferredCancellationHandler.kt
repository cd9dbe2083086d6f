package app.callbacks3

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * Settles a future's completer when the coroutine job behind it completes: with the job's value,
 * as cancelled, or with the job's failure.
 */
class DeferredCancellationHandler(
    val completer: CallbackToFutureAdapter.Completer<Any>,
    val job: Deferred<Any>
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(e: Throwable?) {
        when (e) {
            // A null cause means the job completed normally, so its value settles the completer.
            null -> completer.set(job.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(e)
        }
    }
}
