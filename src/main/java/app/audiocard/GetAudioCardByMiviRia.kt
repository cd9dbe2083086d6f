/*
 * Builds an audio card from MiviRia parameter entities and delivers it through callbacks.
 * AudioCardByMiviRiaInvokeFlow reads the exposed CoverMiviRiaRepository to collect its flow.
 */
package app.audiocard

import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result
import app.miviria.CoverMiviRiaRepository
import app.audiocard.AudioCardContentCollector as MiviRiaContentCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

/**
 * MiviRiaContentCollector is an import alias of AudioCardContentCollector, so both card use cases
 * pass results on through the same collector type.
 */
class GetAudioCardByMiviRia(
    val repository: CoverMiviRiaRepository
) : CoroutineLauncher() {

    /**
     * Suspends until the one mapped value, or its error, reaches MiviRiaContentCollector.
     */
    suspend fun handleValue(
        position: Int,
        onError: (Result<CalreRioRecyclerModel.SerZalvoTra.Content>) -> Unit,
        onContent: (CalreRioRecyclerModel.SerZalvoTra.Content) -> Unit,
        crossPodcasts: List<MiviRiaParametersEntity>
    ) {
        // The mapper emits one success value. If it throws, catch emits an unknown error instead.
        // flowOn runs mapping and error handling on Dispatchers.Default, while collection stays in
        // the caller's coroutine context.
        flow { AudioCardByMiviRiaValueMapper(position, crossPodcasts).invoke(this) }
            .catch { throwable ->
                AudioCardByMiviRiaErrorHandler().invoke(this, throwable)
            }.flowOn(Dispatchers.Default).collect(
                MiviRiaContentCollector(
                    onError,
                    onContent
                )
            )
    }

}
