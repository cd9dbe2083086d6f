/*
 * Emits a single Unknown error result to the collector for any throwable it receives, ignoring the
 * throwable's type and message.
 */
package ads2

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.AdvertismentEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class AllProgramListAdsErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<AdvertismentEntity>>>,
        throwable: Throwable
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
