/*
 * Runs the repository query for one category, program and section on the IO dispatcher and routes
 * each result. A success's data goes to sectionListUseCase.collectPrograms together with both
 * callbacks, and any error reaches onError as Unknown.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class ProgramsByCategoryAndProductInvokeFlow(
    private val sectionListUseCase: SectionListUseCase,
    private val categoryId: String,
    private val programId: String,
    private val sectionId: String,
    private val onSuccess : (SectionEntity) -> Unit,
    private val onError :  (ErrorEntity) -> Unit
) {
    suspend operator fun invoke() {
        // flowOn moves only the upstream repository work to IO; the collect block, and so both
        // callbacks, run in the calling coroutine's context.
        sectionListUseCase.repository.getPrograms(categoryId, programId, sectionId)
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is Result.Success -> sectionListUseCase.collectPrograms(onError, onSuccess, result.data)
                    is Result.Error -> onError(ErrorEntity.Unknown)
                }
            }
    }
}
