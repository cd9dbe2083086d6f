/*
 * Wraps a cover list that is already fetched in a one-shot flow. The list is tagged and emitted as
 * a success, and any failure becomes an Unknown error. The outcome reaches request or onResult
 * through ResultCallbackCollector.
 */
package app.news2

import app.ui.handlers.SwitchFunction1
import app.radio2.ResultCallbackCollector
import ads.CallbackAdapter
import app.result.Result
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.NewsCoverEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import news.NewsRepository

class GetCoverSERInvokeRepo(
    val repository: NewsRepository,
) : CoroutineLauncher() {

    suspend fun collectNews(
        request: CallbackAdapter,
        onResult: SwitchFunction1,
        list: List<NewsCoverEntity>
    ) {
        // The flow emits exactly once: either the tagged list or, after a throw, the Unknown
        // error.
        flow<Result<List<NewsCoverEntity>>> { GetCoverSERHandleValue(list).invoke(this) }
            .catch { error -> GetCoverSERErrorHandler().invoke(this, error) }
            .flowOn(Dispatchers.Default)
            .collect(
                ResultCallbackCollector(
                    { error -> request(error) },
                    { news -> onResult(news) }
                )
            )
    }
}
