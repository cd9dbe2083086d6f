package app.tod

import app.ads2.TodRemoteDataSource
import app.podcast.url.PodcastUrlResult
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import core.either.Either
import kotlinx.coroutines.flow.Flow

/**
 * The pre-roll (TOD) ads of podcasts, read from the remote data source that the dependency module
 * sets after construction.
 */
class TodAdsRepository {
    lateinit var remoteDataSource: TodRemoteDataSource

    /** The pre-roll of [podcast] (null for none), or why there is none. */
    fun getTod(podcast: SERPlayerItemEntity.Podcast?): Flow<Either<TodAdError, PodcastUrlResult>> =
        if (podcast == null) kotlinx.coroutines.flow.flowOf(Either.Left(TodAdError.Unavailable))
        else remoteDataSource.get(podcast)

    /** Confirms one impression of a played pre-roll. */
    suspend fun confirmTod(trackingUrl: String) {
        remoteDataSource.confirmTracking(trackingUrl)
    }
}
