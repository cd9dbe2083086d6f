/*
 * Fetches grill programs for a date range and collects them through a chain: the repository flow
 * feeds GrillEntityMapper, which feeds StateCollector.
 */
package app.automotive.live

import app.callbacks2.ActionDispatcher
import app.interest2.StateCollector
import ads.SwitchFunction
import kotlinx.coroutines.flow.Flow

class GrillInvoke(
    private val useCase: GetGrillUseCase,
    private val dateFrom: String,
    private val dateTo: String,
    private val onSuccess: SwitchFunction,
    private val onError: ActionDispatcher
) {
    suspend fun invoke() {
        val repository: Flow<*> = useCase.repository.getGrillPrograms(dateFrom, dateTo)
        // StateCollector receives the use case and both callbacks along with the value 8.
        val registrationCallback = StateCollector(useCase, onSuccess, onError, 8)

        return repository.collect(GrillEntityMapper(registrationCallback))
    }
}
