package ads2

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import common.Result
import kotlinx.coroutines.flow.FlowCollector

class SerProgramsAdsErrorHandler {
    /**
     * The throwable is never inspected: every failure becomes one Unknown.
     */
    suspend fun handle(
        collector: FlowCollector<Result<ErrorEntity, List<AdvertismentEntity>>>,
        ignore: Throwable,
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
