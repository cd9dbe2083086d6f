package app.news2

import app.result.Result
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import news.NewsRepository
import usecase.CoroutineLauncher

/**
 * Loads what the news feed shows at once: one cover list (the SER front page, a section's or a
 * station's) and the station's most listened audios. The two requests run side by side; each one
 * that ends calls notifyIfReady, and the last one hands covers, an empty middle list and the most
 * listened audios to the success callback, or the error to the failure callback when the covers
 * failed. A most-listened failure only leaves that list empty. A new load cancels the one before.
 */
class NewsHomeViewModel(val repository: NewsRepository) : CoroutineLauncher() {

    var newsCovers: List<NewsCoverEntity>? = null
    var mostListenedNews: List<*>? = null

    private var pending = 0
    private var coverError: ErrorEntity? = null
    private var failure: ((ErrorEntity) -> Unit)? = null
    private var current: Job? = null

    /** First load of the feed: the station's covers, or the SER front page for SER or no station. */
    fun loadNews(
        stationId: String,
        failure: (ErrorEntity) -> Unit,
        success: (List<NewsCoverEntity>, List<*>, List<MostListenedNewsEntity>) -> Unit
    ) {
        val local = stationId.isNotBlank() && stationId != SER_STATION
        load(if (local) repository.fetchStation(stationId, false) else repository.fetchCoverSer(), stationId, failure, success)
    }

    /** Covers of a station: its own when [isLocal], else the SER front page. */
    fun getNewsCover(
        isLocal: Boolean,
        stationId: String,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<NewsCoverEntity>, List<*>, List<MostListenedNewsEntity>) -> Unit
    ) {
        load(if (isLocal) repository.fetchStation(stationId, false) else repository.fetchCoverSer(), stationId, onFailure, onSuccess)
    }

    /** Covers of a section; the front page ("Portada", or no id) is the SER cover list. */
    fun getNewsCover(
        sectionId: String,
        sectionName: String,
        stationId: String,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<NewsCoverEntity>, List<*>, List<MostListenedNewsEntity>) -> Unit
    ) {
        val frontPage = sectionId.isBlank() || sectionName == FRONT_PAGE
        load(if (frontPage) repository.fetchCoverSer() else repository.fetchNews(sectionId), stationId, onFailure, onSuccess)
    }

    private fun load(
        covers: Flow<Result<List<NewsCoverEntity>>>,
        stationId: String,
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<NewsCoverEntity>, List<*>, List<MostListenedNewsEntity>) -> Unit
    ) {
        current?.cancel()
        newsCovers = null
        mostListenedNews = null
        coverError = null
        failure = onFailure
        pending = 2
        current = launch {
            launch {
                when (val result = covers.catch { emit(Result.Error(ErrorEntity.Unknown)) }.first()) {
                    is Result.Success -> {
                        // The first cover is the leading one of the list.
                        result.data.firstOrNull()?.type = "main"
                        newsCovers = result.data
                    }
                    is Result.Error -> coverError = result.error
                }
                notifyIfReady(onSuccess)
            }
            launch {
                val station = stationId.ifBlank { SER_STATION }
                val result = repository.fetchMostListened(station)
                    .catch { emit(Result.Error(ErrorEntity.Unknown)) }.first()
                mostListenedNews = (result as? Result.Success)?.data ?: emptyList<MostListenedNewsEntity>()
                notifyIfReady(onSuccess)
            }
        }
    }

    /**
     * Called once by each request that ends; the last call delivers: the covers and the most
     * listened audios to [callback] (a three-argument function), or the cover error to the
     * failure callback of the load.
     */
    @Suppress("UNCHECKED_CAST")
    fun notifyIfReady(callback: Any?) {
        if (pending > 0) pending--
        if (pending > 0) return
        val covers = newsCovers
        if (covers == null) {
            failure?.invoke(coverError ?: ErrorEntity.Unknown)
            return
        }
        val mostListened = mostListenedNews.orEmpty().filterIsInstance<MostListenedNewsEntity>()
        (callback as? Function3<Any?, Any?, Any?, Any?>)?.invoke(covers, emptyList<Any>(), mostListened)
    }

    companion object {
        const val SER_STATION = "013000"
        const val FRONT_PAGE = "Portada"
    }
}
