package ads2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector as d_2

class SerPodListAdsErrorEmitter {
    /**
     * The cause is ignored; collectors always receive ErrorEntity.Unknown instead.
     */
    suspend inline operator fun <T> invoke(
        flowCollector: d_2<Result<T>>,
        cause: Throwable
    ) {
        flowCollector.emit(Result.Error(ErrorEntity.Unknown))
    }
}
