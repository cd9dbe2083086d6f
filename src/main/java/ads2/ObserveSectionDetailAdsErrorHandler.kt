/*
 * Whatever the throwable, emits the same Result.Error(ErrorEntity.Unknown) to the collector; the
 * throwable's type and message are not passed on.
 */
package ads2

import app.result.Result
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class ObserveSectionDetailAdsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<List<AdvertismentEntity>>>, throwable: Throwable) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
