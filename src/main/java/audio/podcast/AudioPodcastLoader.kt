/*
 * Builds a player Podcast item from the remote audio entries for one podcast id. A remote error is
 * passed on unchanged, and an empty result becomes ErrorEntity.Unknown.
 */
package audio.podcast

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import app.result.Result

class AudioPodcastLoader(
    private val audioRemoteDataSource: AudioRemoteDataSource
) {

    suspend fun loadPodcast(podcastId: String): Result<SERPlayerItemEntity.Podcast> {
        return when (val result = audioRemoteDataSource.fetchAudio(podcastId)) {
            is Result.Success -> {

                // Only the first entry is used and any others are dropped. An empty list gives
                // null here, which leads to the Unknown error.
                val audio = result.data.firstOrNull()

                audio?.let {
                    val podcast = SERPlayerItemEntity.Podcast(
                        id = it.audioId,
                        idProgram = it.programId,
                        stationId = it.stationId,
                        title = it.audioName,
                        artist = it.presenterName,
                        album = it.programName, // Contains the program name
                        coverUrl = it.audioImage,
                        url = SERPlayerPodcastUrlEntity(
                            url = it.audioUrl.audioUrl
                        ),
                    )
                    Result.Success(podcast)
                } ?: Result.Error(ErrorEntity.Unknown)
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

}
