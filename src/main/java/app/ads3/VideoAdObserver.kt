package app.ads3

import ads2.AdsRepository
import usecase.CoroutineLauncher
import kotlinx.coroutines.channels.ProducerScope

class VideoAdObserver(
    _repository: AdsRepository
) : CoroutineLauncher() {
    /**
     * Set from the fetch callback once producing starts; null before that.
     */
    var adStateFlow: ProducerScope<*>? = null
    val repository: AdsRepository = _repository
}
