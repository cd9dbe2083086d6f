/*
 * Fetches the video ad on Dispatchers.IO, stores the fetch's producer scope on the observer and
 * passes every Result unchanged to onResult.
 */
package app.ads3

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class VideoAdStartCoroutine(
    private val observer: VideoAdObserver,
    private val onResult: (Result<String>) -> Unit
) {
    suspend fun run() {
        observer.repository.fetchVideoAd { observer.adStateFlow = it }
            .flowOn(Dispatchers.IO)
            .collect(VideoAdEmitter(onResult))
    }

    /**
     * Forwards each value as it is, with no filtering of errors.
     */
    private class VideoAdEmitter(private val onResult: (Result<String>) -> Unit) :
        FlowCollector<Result<String>> {
        override suspend fun emit(value: Result<String>) {
            onResult(value)
        }
    }
}
