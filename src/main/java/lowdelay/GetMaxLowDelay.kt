/*
 * Fetches the maximum low-delay value from LowDelayRepository in a suspend call and passes the
 * result straight to the given CoroutineStartCallback.
 */
package lowdelay

import app.callbacks.CoroutineStartCallback
import app.firebase.config.LowDelayRepository
import usecase.CoroutineLauncher

class GetMaxLowDelay(val repository: LowDelayRepository) : CoroutineLauncher() {

    suspend fun fetchMaxLowDelay(request: CoroutineStartCallback) {
        val mux_cookie = repository.fetchLowDelayMax()
        request.invoke(mux_cookie)

    }

}
