/*
 * Requests programs from the repository's service by id type, category product and market,
 * converts the response with toResult and re-emits it as a new Result of the same kind.
 */
package app.interest.repository

import app.result.Result
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import app.network2.toResult
import kotlinx.coroutines.flow.FlowCollector

class ProgramsByInterestAndProductCollector (
    private val repository: InterestRepository,
    private val idType: String,
    private val categoryProduct: String,
    private val market: String
){

    suspend operator fun invoke(collector: FlowCollector<Result<List<ProgramsByCategoryEntity>>>) {
        // Exceptions from this call are not caught here; they propagate to whatever collects or
        // catches the enclosing flow.
        val response = repository.interestService.fetchPrograms(idType, "1", categoryProduct, market)
        when (val transform = response.toResult()) {
            is Result.Success ->
                collector.emit(Result.Success(transform.value))
            is Result.Error -> collector.emit(Result.Error(transform.error))
        }
    }
}
