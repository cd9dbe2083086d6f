/*
 * Turns a flow of paged-card results into two plain callbacks: an error result hands its
 * ErrorEntity to onError, and a success hands its card list to onSuccess.
 */
package app.interest2

import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class InterestDetailFetch {
    class ResultCollector(
        private val onError: (ErrorEntity) -> Unit,
        private val scope: CoroutineScope,
        private val onSuccess: (List<CardPaged>) -> Unit
    ) : FlowCollector<Result<List<CardPaged>>> {
        /**
         * The when covers only Error and Success, so each emitted value triggers exactly one of
         * the two callbacks.
         */
        override suspend fun emit(value: Result<List<CardPaged>>) {
            when (value) {
                is Result.Error -> onError(value.error)
                is Result.Success -> onSuccess(value.data)
            }
        }
    }
}
