package app.automotive.live

import app.live.PodcastItemMapper
import app.melvatra.MelvaTraRepository
import app.network2.ResponseMapper
import app.podcasts.ElriNoRepository
import app.result.Result
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.CoroutineLauncher

/**
 * The podcasts of a station for the car's home node: each podcast the station lists
 * (PodcastDetailsApi through [repository]) as its newest episode (MelvaTraService through
 * [episodes]), a playable player item carrying the episode's audio URL.
 */
class GetFeatureUseCase(
    val repository: ElriNoRepository,
    private val episodes: MelvaTraRepository,
) : CoroutineLauncher() {

    /**
     * Fetches on Dispatchers.IO and answers on the caller's dispatcher. A failed station list (or
     * any exception) goes to [onError]; a podcast whose episodes cannot be read is left out.
     */
    suspend operator fun invoke(
        radioStationId: String,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (List<SERPlayerItemEntity>) -> Unit,
    ) {
        flow<Result<List<SERPlayerItemEntity>>> {
            val response = repository.service.getPodcastDetails(radioStationId, "android", 1, PODCASTS)
            when (val podcasts = ResponseMapper.toResult(response)) {
                is Result.Error -> emit(Result.Error(podcasts.error))
                is Result.Success -> emit(Result.Success(podcasts.data.flatMap { newestEpisode(it) }))
            }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.IO).collect { result ->
            when (result) {
                is Result.Success -> onSuccess(result.data)
                is Result.Error -> onError(result.error)
            }
        }
    }

    /** The podcast's newest episode as a player item; none for ad cards or an unreadable list. */
    private suspend fun newestEpisode(card: CardPaged): List<SERPlayerItemEntity> {
        val podcastId = card.cardId
        if (podcastId.isNullOrEmpty() || !card.adType.isNullOrEmpty()) return emptyList()
        val response = episodes.service.getLastPrograms(podcastId, null, null, 1, 1, null)
        val audios = (ResponseMapper.toResult(response) as? Result.Success)?.data ?: return emptyList()
        val programs = AudioDomainEntity.build(audios, card.cardProgramId.orEmpty(), "lastPodcast", "")
        return PodcastItemMapper.buildPodcastItems("", "", programs).onEach { item ->
            // The car shows the station under the title and the podcast's image when the
            // episode has none (the mapper keeps the station's tag name as radioStationNormalized).
            item.radioStationName = item.radioStationNormalized
            if (item.coverUrl.isEmpty()) item.itemCoverUrl = card.podcastImage ?: card.image.orEmpty()
        }
    }

    private companion object {
        /** How many of the station's podcasts the home node lists. */
        const val PODCASTS = 20
    }
}
