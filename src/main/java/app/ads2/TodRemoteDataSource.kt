package app.ads2

import app.podcast.url.PodcastUrlResult
import app.tod.TodAdError
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import core.either.Either
import kotlinx.coroutines.flow.Flow

/**
 * Asks the Triton on-demand ad server for a podcast's pre-roll and confirms its impressions.
 */
interface TodRemoteDataSource {
    /** One answer: the pre-roll to play before [podcast], or why there is none. */
    fun get(podcast: SERPlayerItemEntity.Podcast): Flow<Either<TodAdError, PodcastUrlResult>>

    /** Calls one impression tracking URL of a played pre-roll. */
    suspend fun confirmTracking(trackingUrl: String)
}
