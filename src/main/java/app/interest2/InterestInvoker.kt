/*
 * Collects the repository's interest flow on the IO dispatcher and passes each result to a kind-0
 * ResultHandler, which sends errors to onError as Unknown and successes to
 * ProgramsByCategoryUseCase.collectInterests.
 */
package app.interest2

import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class InterestInvoker(
    private val viewModel: ProgramsByCategoryUseCase,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<MenuInterestEntity>) -> Unit
) {
    suspend fun invoke() {
        viewModel.repository.getInterests()
            .flowOn(Dispatchers.IO)
            .collect(ResultHandler(viewModel, onError, onSuccess, 0))
    }
}
