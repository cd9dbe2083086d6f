/*
 * Emits Result.Error(ErrorEntity.Unknown) to the collector for any throwable, so every failure
 * looks the same downstream.
 */
package ads2

import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ObserveSerSectionDetailAdsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<List<AdvertismentEntity>>>, throwable: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
