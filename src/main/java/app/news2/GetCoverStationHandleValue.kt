/*
 * Marks the first station cover as main and emits the whole list, changed in place, as a success.
 */
package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.NewsCoverEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverStationHandleValue(
    private val newsList: List<NewsCoverEntity>
) {
    suspend operator fun invoke(state: FlowCollector<Result<List<NewsCoverEntity>>>) {
        // An empty list makes this index throw before anything is emitted.
        newsList[0].type = "main"
        state.emit(Result.Success(newsList))
    }
}
