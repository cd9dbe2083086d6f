package app.melvatra

import app.miviria.MiviRiaService
import app.network2.ResponseMapper
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MiviRiaEntity
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The cross-podcast records (MiviRia) of a podcast, read from [MiviRiaService] by the podcast id
 * as parent id: the records themselves, and the web page of the first one.
 */
class MiviRiaRepository(
    val service: MiviRiaService,
    private val ioDispatchers: CoroutineDispatcher
) {
    /** The cross-podcast records whose parent is [id]; a failure becomes Unknown. */
    fun getCrossPodcasts(id: String): Flow<Result<List<MiviRiaParametersEntity?>>> = flow<Result<List<MiviRiaParametersEntity?>>> {
        emit(ResponseMapper.toResult(service.getCrossPodcasts(listOf(id))))
    }.catch {
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(ioDispatchers)

    /**
     * The web page of the podcast [id]: the webUrl of its first cross-podcast record; no record
     * gives BodyNull.
     */
    fun getMiviRia(id: String): Flow<Result<MiviRiaEntity>> = flow<Result<MiviRiaEntity>> {
        when (val result = ResponseMapper.toResult(service.getCrossPodcasts(listOf(id)))) {
            is Result.Error -> emit(result)
            is Result.Success -> {
                val first = result.data.firstOrNull()
                emit(if (first == null) Result.Error(ErrorEntity.BodyNull) else Result.Success(MiviRiaEntity(first.webUrl)))
            }
        }
    }.catch {
        emit(Result.Error(ErrorEntity.Unknown))
    }.flowOn(ioDispatchers)
}
