/*
 * Used by getStationAds' catch, this turns any failure into a single Unknown error emitted
 * downstream, ignoring the throwable's details.
 */
package ads2

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

class ProgramsByStationAdsErrorHandler {
    suspend fun handle(
        collector: FlowCollector<Result<List<AdvertismentEntity>>>,
        ignore: Throwable,
    ) {
        collector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
