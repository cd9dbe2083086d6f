/*
 * Wraps GetMaxLowDelay and a callback as a suspend function of CoroutineScope. Invoking it ignores
 * the scope and runs fetchMaxLowDelay with the stored callback.
 */
package lowdelay

import app.callbacks.CoroutineStartCallback
import kotlinx.coroutines.CoroutineScope

class GetMaxLowDelayStartCoroutine(private val useCase: GetMaxLowDelay,
                                   private val request: CoroutineStartCallback) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = useCase.fetchMaxLowDelay(request)

}
