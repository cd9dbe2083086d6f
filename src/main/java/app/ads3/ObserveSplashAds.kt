package app.ads3

import ads.CallbackAdapter2
import app.callbacks2.CallbackDispatcher
import ads2.AdsRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result

class ObserveSplashAds(@JvmField val repository: AdsRepository) :
    CoroutineLauncher() {

    companion object {

        // An empty body is reported as an empty splash instead of an error.
        @JvmStatic
        fun dispatchSplashResult(error: ErrorEntity,
                                 onError: CallbackAdapter2,
                                 onResult: CallbackDispatcher) {
            when (error) {
                // BodyNull becomes a placeholder SplashEntity, so onResult gets a value instead of
                // onError.
                ErrorEntity.BodyNull -> onResult(SplashEntity("", "", "", 0))
                else -> onError(error)
            }
        }
    }

    /**
     * Holds a single SplashEntity, not a list, unlike the other ads observers.
     */
    lateinit var resultChannel: ni.s<Result<SplashEntity>>
}
