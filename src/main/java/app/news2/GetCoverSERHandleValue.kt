/*
 * Tags the first cover as main and emits the list, changed in place, as a success.
 */
package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.NewsCoverEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverSERHandleValue(
    private val newsList: List<NewsCoverEntity>
) {
    suspend operator fun invoke(state: FlowCollector<Result<List<NewsCoverEntity>>>) {
        // With an empty list this index throws, and the catch in collectNews turns that into an
        // Unknown error.
        newsList[0].type = "main"
        state.emit(Result.Success(newsList))
    }
}
