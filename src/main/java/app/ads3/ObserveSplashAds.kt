package app.ads3

import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

class ObserveSplashAds(@JvmField val repository: AdsRepository) :
    CoroutineLauncher() {

    // An empty body is reported as an empty splash instead of an error.
    fun dispatchSplashResult(error: ErrorEntity,
                             onError: (ErrorEntity) -> Unit,
                             onResult: (SplashEntity) -> Unit) {
        when (error) {
            // BodyNull becomes a placeholder SplashEntity, so onResult gets a value instead of
            // onError.
            ErrorEntity.BodyNull -> onResult(SplashEntity("", "", "", 0))
            else -> onError(error)
        }
    }

    /** The running observation started by [observe]; null before the first one. */
    var job: Job? = null

    /**
     * Reads settings/constants/splashSettings from the ads settings until cancelled: a splash that
     * is still valid goes to onResult, anything else to onError (an empty body as an empty splash).
     */
    fun observe(onError: (ErrorEntity) -> Unit, onResult: (SplashEntity) -> Unit) {
        job = launch { SplashAdsStartCoroutine(this@ObserveSplashAds, onError, onResult).start() }
    }

    /**
     * Holds a single SplashEntity, not a list, unlike the other ads observers.
     */
    var producerScope: ProducerScope<*>? = null
}
