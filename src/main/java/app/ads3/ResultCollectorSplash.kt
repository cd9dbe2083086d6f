/*
 * Turns each splash setting result from the flow into one outcome: a live splash is shown, and
 * anything else is passed to ObserveSplashAds.dispatchSplashResult as an ErrorEntity.
 */
package app.ads3

import com.nordetor.ser.common.entities.user.SplashEntity
import com.nordetor.serdata.entities.ErrorEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

/**
 * Collects the splash ad setting: a splash whose maxDate (dd/MM/yyyy) has not passed goes to
 * callbackDispatcher; an expired one, one without maxDate, or an error go through
 * ObserveSplashAds.dispatchSplashResult.
 */
class ResultCollectorSplash(
        private val model: ObserveSplashAds,
        private val callback: (ErrorEntity) -> Unit,
        private val callbackDispatcher: (SplashEntity) -> Unit
): FlowCollector<Result<SplashEntity>> {
    override suspend fun emit(value: Result<SplashEntity>) {
        when(value) {
            is Result.Error -> { model.dispatchSplashResult(value.error, callback, callbackDispatcher) }
            is Result.Success -> {
                if(value.data.maxDate.isNotEmpty()) {
                    val mdSimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // SimpleDateFormat.parse throws ParseException when the start of maxDate
                    // doesn't match dd/MM/yyyy.
                    val expirationDate = mdSimpleDateFormat.parse(value.data.maxDate)
                    val currentDate = Date()
                    // maxDate parses to 00:00 at the start of that day, so the splash already
                    // counts as expired during the maxDate day itself; only earlier days show it.
                    val isExpired = currentDate.after(expirationDate)
                    when(isExpired) {
                        true -> { model.dispatchSplashResult(ErrorEntity.InvalidDate, callback, callbackDispatcher) }
                        false -> { callbackDispatcher(value.data)
                        }
                    }
                } else {
                    // An empty maxDate never shows the splash; it is reported as Unknown.
                    model.dispatchSplashResult(ErrorEntity.Unknown, callback, callbackDispatcher)
                }
            }
        }
    }


}
