/*
 * Converts any error reaching it into a single emitted Unknown error result, without looking at
 * the throwable passed in.
 */
package ads2

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.AdvertismentEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class NewsDetailSectionAdsErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<AdvertismentEntity>>>,
        throwable: Throwable
    ) = collector.emit(Result.Error(ErrorEntity.Unknown))
}
