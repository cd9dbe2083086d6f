/*
 * Wraps the repository's tod stream for the interceptor: each Right result is cached and
 * re-emitted, while each Left or thrown error becomes a null emission.
 */
package app.tod

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import core.either.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.podcast.url.PodcastUrlResult

suspend fun SERNordetorTodInterceptor.getTod(
    podcastType: SERPlayerItemEntity.Podcast?
): Flow<PodcastUrlResult?> = flow {
    _todRepository.getTod(podcastType).collect { todResult ->
        when (todResult) {
            is Either.Right -> {
                val todResponse = todResult.value
                // confirm() reads this cache, and a null response clears it to an empty list.
                cachedTod = todResponse?.todUrls.orEmpty()
                emit(todResponse)
            }
            is Either.Left -> emit(null)
        }
    }
}.catch { emit(null) }
