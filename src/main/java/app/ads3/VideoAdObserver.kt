package app.ads3

import ads2.AdsRepository
import usecase.CoroutineLauncher
import kotlinx.coroutines.channels.ProducerScope
import app.result.Result

class VideoAdObserver(
    _repository: AdsRepository
) : CoroutineLauncher() {
    /**
     * Set from the fetch callback once producing starts; null before that.
     */
    var adStateFlow: ProducerScope<*>? = null
    val repository: AdsRepository = _repository

    /** Fetches the video ad URL; every result of the fetch goes to [onResult]. */
    operator fun invoke(onResult: (Result<String>) -> Any?) {
        launch { VideoAdStartCoroutine(this@VideoAdObserver) { onResult(it) }.run() }
    }
}
