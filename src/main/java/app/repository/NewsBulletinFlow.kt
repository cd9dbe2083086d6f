/*
 * Fetches the audio program list through the repository's service and maps the response with
 * ResponseMapper. It then emits exactly one Result to the collector.
 */
package app.repository

import app.result.Result
import app.network2.ResponseMapper
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

class NewsBulletinFlow(
    private val repository: NewsIn3MinutesRepository
) : suspend (FlowCollector<Result<Any>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Any>>) {
        when(val result = ResponseMapper.toResult(
            repository.service.fetchProgram14Audio()
        )){
            is Result.Error -> collector.emit(Result.Error(result.error))
            is Result.Success -> {
                val bulletins = result.data as List<*>
                // An empty list is reported as an unknown error, so collectors get Success only
                // when there is at least one bulletin.
                if(bulletins.isNotEmpty()){
                    collector.emit(Result.Success(bulletins))
                }else{
                    collector.emit(
                        Result.Error(
                            ErrorEntity.Unknown
                        )
                    )
                }

            }
        }
    }
}
