/*
 * Fetches programs for one category from the use case's repository on the IO dispatcher and feeds
 * every result to a ResultCollector. That collector forwards successes to collectPrograms and
 * errors to onError.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ProgramsByCategoryInvokeFlow(
    private val programsByCategoryUseCase: ProgramsByCategoryUseCase,
    private val categoryId: String,
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (SectionEntity) -> Unit,
) {
    suspend operator fun invoke() {
        programsByCategoryUseCase.repository.getPrograms(categoryId)
            .flowOn(Dispatchers.IO)
            .collect(ResultCollector(programsByCategoryUseCase, onError, onSuccess))
    }
}
