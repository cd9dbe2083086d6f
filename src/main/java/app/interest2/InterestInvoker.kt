package app.interest2

import com.nordetor.ser.presentation.screens.home.FailureInterestRef
import com.nordetor.ser.presentation.screens.home.InterestSuccessRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class InterestInvoker(
    private val viewModel: ProgramsByCategoryUseCase,
    private val onError: FailureInterestRef,
    private val onSuccess: InterestSuccessRef
) {
    /**
     * Collects with ResultHandler kind 0. Every error becomes ErrorEntity.Unknown, and successes
     * go to collectPrograms.
     */
    suspend fun invoke() {
        viewModel.repository.getInterests()
            .flowOn(Dispatchers.IO)
            .collect(ResultHandler(viewModel, onError, onSuccess, 0))
    }
}
