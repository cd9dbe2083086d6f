/*
 * Loads one page of cards for an interest and reports the outcome through callbacks. fetchDetail
 * launches a coroutine and builds a cold flow whose values come from
 * melvaTraByInterestFlowCollector. Exceptions go to melvaTraByInterestErrorHandler, and each
 * result then goes to an InterestDetailFetch.ResultCollector.
 */
package app.interest2

import usecase.CoroutineLauncher
import app.melvatra.MelvaTraRepository
import app.melvatra.melvaTraByInterestErrorHandler
import app.melvatra.melvaTraByInterestFlowCollector
import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InterestDetailViewModel(
    private val repository: MelvaTraRepository
) : CoroutineLauncher() {

    fun fetchDetail(
        page: Int,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<CardPaged>) -> Unit,
        interest: String
    ) {
        launch {
            val collector = InterestDetailFetch.ResultCollector(onError, this, onSuccess)
            // flowOn moves the flow body and the catch step onto the IO dispatcher, while collect
            // and the callbacks run in the launched coroutine's context.
            flow<Result<*>> { melvaTraByInterestFlowCollector(this, repository, interest, page) }
                .catch { melvaTraByInterestErrorHandler(this, it) }
                .flowOn(Dispatchers.IO)
                .collect {
                    // The flow is typed Result<*>, so this cast relies on the upstream helper
                    // emitting card lists; generics are erased, so a wrong element type would only
                    // fail once the list is used.
                    @Suppress("UNCHECKED_CAST")
                    collector.emit(it as Result<List<CardPaged>>)
                }
        }
    }
}
