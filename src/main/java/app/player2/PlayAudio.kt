package app.player2

import app.player3.PlayerProvider
import app.result.Result
import audio.podcast.AudioPodcastLoader
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import usecase.CoroutineLauncher

/**
 * Plays one audio given its id (the `audio?id=` deep link): loads it as a podcast item, puts it
 * alone in the player's queue and reports the item, or the load error.
 */
class PlayAudio(
    private val loader: AudioPodcastLoader,
    private val player: PlayerProvider,
) : CoroutineLauncher() {

    operator fun invoke(
        audioId: String,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (SERPlayerItemEntity.Podcast) -> Unit,
    ) {
        launch {
            when (val result = loader.loadPodcast(audioId)) {
                is Result.Success -> {
                    player.playItems(0, listOf(result.data))
                    onSuccess(result.data)
                }
                is Result.Error -> onFailure(result.error)
            }
        }
    }
}
