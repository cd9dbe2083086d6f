package app.interest2

import ads.ReceiverFunctionAdapter
import app.callbacks2.CallbackDispatcher
import app.interest.repository.InterestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

class SectionListUseCase(
    val repository: InterestRepository
) : CoroutineLauncher() {

    suspend fun loadSections(
        onSuccess: CallbackDispatcher,
        onFailure: ReceiverFunctionAdapter,
        sections: List<Any?>
    ) {
        // Producing and transforming run on Dispatchers.Default; collection stays in the caller's
        // context, where the wrapper with kind 0 delivers results.
        oi.h(
            flow(SectionListProducer(sections, null)),
            SectionListTransform(3, null)
        ).flowOn(
            Dispatchers.Default
        ).collect(
            RegistrationCallbackWrapper(onSuccess, onFailure, 0)
        )
    }
}
