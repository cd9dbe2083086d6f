package news

import app.network2.toResult
import app.result.Result
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsDetailContentEntity
import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.ser.common.entities.NewsDetailSocialEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import news.api.NewsService
import ser.oembed.InstagramEmbedService
import ser.oembed.OembedService

/**
 * The news data: the sections, the cover lists (the SER front page, one section's, one station's),
 * the most listened audios and a news detail, whose social blocks are filled with their oEmbed
 * (Facebook and Instagram through the Graph API, Twitter through its oEmbed service) when the
 * services are given. Every answer is a Result; a failed call keeps its HTTP code.
 */
class NewsRepository(
    private val mainApi: NewsService,
    private val instagramEmbedService: InstagramEmbedService? = null,
    private val oembedService: OembedService? = null
) {

    /** The news sections of the product, in the server's order. */
    fun sectionsSource(): Flow<Result<List<NewsSectionEntity>>> = flow {
        emit(mainApi.getNewsSections().toResult())
    }

    /** The SER front page covers (no station given). */
    fun fetchCoverSer(): Flow<Result<List<NewsCoverEntity>>> = flow {
        emit(mainApi.getCoverNews(ITEMS_PER_PAGE).toResult())
    }

    /** The covers of the section whose id is [query]. */
    fun fetchNews(query: String): Flow<Result<List<NewsCoverEntity>>> = flow {
        emit(mainApi.getCoverNewsBySection(query, ITEMS_PER_PAGE).toResult())
    }

    /**
     * The covers of the station [query]; with [forceRefresh] the station's front-page section list
     * is asked for instead of its plain cover list.
     */
    fun fetchStation(query: String, forceRefresh: Boolean): Flow<Result<List<NewsCoverEntity>>> = flow {
        val response = if (forceRefresh) mainApi.getSectionCoverNews(query, ITEMS_PER_PAGE)
        else mainApi.getCoverNewsByStation(query, ITEMS_PER_PAGE)
        emit(response.toResult())
    }

    /** The most listened audios of the station [stationId]. */
    fun fetchMostListened(stationId: String): Flow<Result<List<MostListenedNewsEntity>>> = flow {
        emit(mainApi.getMostListenedNews(stationId).toResult())
    }

    /**
     * The detail of the news [id]. Each social block without its embed gets it from the oEmbed
     * service of its network; a block whose embed fails is left without one.
     */
    suspend fun getNewsDetail(id: String): Result<NewsDetailResponseEntity> {
        val result = mainApi.getNewsDetails(id).toResult()
        if (result is Result.Success) {
            result.data.content?.filter { it.type == "social" && it.socialNetwork == null }?.forEach { content ->
                val network = content.media.orEmpty().lowercase()
                when {
                    network.contains("instagram") -> getInstagram(this, content)
                    network.contains("facebook") -> getFacebook(this, content)
                    network.contains("twitter") || network == "x" -> getTwitter(this, content)
                }
            }
        }
        return result
    }

    private fun embedOf(result: Result<NewsDetailSocialEntity>): NewsDetailSocialEntity? =
        (result as? Result.Success)?.data

    companion object {
        const val ITEMS_PER_PAGE = 30

        /** Fills [content] with the Facebook post embed of its url. */
        @JvmStatic
        suspend fun getFacebook(repository: NewsRepository, content: NewsDetailContentEntity?): Any? {
            val service = repository.instagramEmbedService ?: return null
            val url = content?.url ?: return null
            content.socialNetwork = runCatching { repository.embedOf(service.getOembedPost(url).toResult()) }.getOrNull()
            return content.socialNetwork
        }

        /** Fills [content] with the Instagram embed of its url. */
        @JvmStatic
        suspend fun getInstagram(repository: NewsRepository, content: NewsDetailContentEntity?): Any? {
            val service = repository.instagramEmbedService ?: return null
            val url = content?.url ?: return null
            content.socialNetwork = runCatching { repository.embedOf(service.getInstagramOembed(url).toResult()) }.getOrNull()
            return content.socialNetwork
        }

        /** Fills [content] with the Twitter embed of its url. */
        @JvmStatic
        suspend fun getTwitter(repository: NewsRepository, content: NewsDetailContentEntity?): Any? {
            val service = repository.oembedService ?: return null
            val url = content?.url ?: return null
            content.socialNetwork = runCatching { repository.embedOf(service.getOembed(url).toResult()) }.getOrNull()
            return content.socialNetwork
        }
    }
}
