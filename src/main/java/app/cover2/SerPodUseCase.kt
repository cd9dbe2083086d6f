package app.cover2

import app.podcast2.StationProgramsViewModel
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

class SerPodUseCase (
    val serPodRepository: StationProgramsViewModel
): CoroutineLauncher() {

    /**
     * Loads the bulletins of the station [stationId]; returns at once, the callbacks run later.
     */
    operator fun invoke(
        stationId: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<BulletinEntity>) -> Unit,
    ) {
        launch { GetBulletinsInvoke(this@SerPodUseCase, stationId, onError, onSuccess)(this) }
    }

    /**
     * Emits arg once on the Default dispatcher and delivers it in the caller's context: an empty
     * list is reported as ErrorEntity.Unknown, any other list to onFetchSuccess.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <E, R> fetchAndEmit(
        onFetchError: (E) -> Unit,
        onFetchSuccess: (List<R>) -> Unit,
        arg: List<R>,
    ) {

        flow {
            emit(arg)
        }.catch { }
            .flowOn(Dispatchers.Default)
            .collect { list -> if (list.isEmpty()) onFetchError(ErrorEntity.Unknown as E) else onFetchSuccess(list) }
    }

}
