/*
 * Builds an audio card from audio entities and hands it to the caller's callbacks. It also exposes
 * the audio repository, which AudioCardByAudioInvokeFlow reads to collect its flow.
 */
package app.audiocard

import audio.podcast.AudioRemoteDataSource as AudioRepository
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

class GetAudioCardByAudio(
    val repository: AudioRepository
) : CoroutineLauncher() {

    suspend fun handleValue(
        position: Int,
        onError: (Result<CalreRioRecyclerModel.SerZalvoTra.Content>) -> Unit,
        onContent: (CalreRioRecyclerModel.SerZalvoTra.Content) -> Unit,
        audios: List<AudioEntity>
    ) {
        // The single-value flow runs the mapper. catch swaps any mapper exception for an
        // unknown-error result. flowOn moves both onto Dispatchers.Default, and
        // AudioCardContentCollector receives the value in the caller's context.
        flow { AudioCardByAudioValueMapper(position, audios).invoke(this) }
            .catch { throwable ->
                AudioCardByAudioErrorHandler().invoke(this, throwable)
            }.flowOn(Dispatchers.Default).collect(
                AudioCardContentCollector(
                    onError,
                    onContent
                )
            )
    }

}
