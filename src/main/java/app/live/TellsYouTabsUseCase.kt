/*
 * Builds the tell-you content for codContent from the audio cards in position and reports the
 * outcome through callbacks: Result.Success goes to externalSection and Result.Error goes to vip.
 * Mapping runs on Dispatchers.Default, and any failure there is passed with the collector to
 * SerTellsYouErrorHandler.
 */
package app.live

import app.repository.ContentDataSource
import app.bradenia.SerTellsYouContentHandler
import usecase.CoroutineLauncher as BaseUseCase
import app.zipline.ArrayCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity

public class TellsYouTabsUseCase(public val repository: ContentDataSource) : BaseUseCase() {
    public suspend fun executeSuspend(
        codContent: Int,
        vip: (ErrorEntity) -> Any?,
        externalSection: (CalreRioRecyclerModel.SerTellsYou.Content) -> Unit,
        position: List<Any?>,
    ) {
        // filterIsInstance drops nulls and every element that is not an AudioCoverCardEntity; for
        // example, [card, null, "x"] passes only [card].
        val flowSource = flow { SerTellsYouValueMapper(codContent, position.filterIsInstance<AudioCoverCardEntity>())(this) }
        val flowTransform = flowSource.catch { SerTellsYouErrorHandler()(this, it) }
        val flowOn = flowTransform.flowOn(Dispatchers.Default)
        flowOn.collect { result ->
            when (result) {
                is Result.Error -> vip(result.error)
                is Result.Success -> externalSection(result.data)
            }
        }
    }
}
