/*
 * Final collector for the cover-news flow: each emitted Result goes to exactly one callback, the
 * data to onSuccess or the error entity to onError.
 */
package app.news2

import app.detail.audio.MultiEventConsumer
import app.result.Result
import com.nordetor.ser.common.entities.NewsCoverEntity
import kotlinx.coroutines.flow.FlowCollector

class GetCoverNewsCollector(
    private val onError: MultiEventConsumer,
    private val onSuccess: CoverListCallback
) : FlowCollector<Result<List<NewsCoverEntity>>> {
    override suspend fun emit(result: Result<List<NewsCoverEntity>>) {
        when (result) {
            is Result.Success -> onSuccess(result.data)
            is Result.Error -> onError(result.error)
        }
    }

}
