/*
 * Suspends for delayMillis, then invokes the callback once with a new Empty; cancelling during the
 * delay skips the callback.
 */
package domain.delay

import ads.CallbackDispatcher
import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.delay

class DelayCoroutine(
    private val delayMillis: Long,
    private val callback: CallbackDispatcher
) {
    suspend operator fun invoke() {

        delay(delayMillis)
        callback.invoke(Empty())
    }
}
