/*
 * Turns a news-detail response into an ordered list of display entries and hands it to success or
 * error callbacks. fetch loads the response from the repository on the IO dispatcher inside a
 * coroutine from CoroutineLauncher, and passes it through NewsDetailResultMapper to a
 * StateCollector that is given this instance and both callbacks. handleResponse builds the list on
 * the Default dispatcher: a header entry first, then either a single website entry or one entry
 * per content item, then an optional related-news entry. ResultCollector routes each Result to the
 * matching callback. The entries carry type strings such as "header_image" or "paragraph_type"
 * that tell consumers how to read each entry.
 */
package app.news2

import app.news2.NewsDetailStateCollector as StateCollector
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.MoreInfoEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsDetailImageEntity
import com.nordetor.ser.common.entities.NewsDetailResponseEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import news.NewsRepository
import app.result.Result
import app.result.Result.Error
import app.result.Result.Success
import logging.Logger

class GetNewsDetail(private val repository: NewsRepository) : CoroutineLauncher() {

    /**
     * The list always starts with the header, even when the response has no header. Example:
     * seeOnTheWebsite true with two related items gives two entries (header, website entry,
     * related container). seeOnTheWebsite false with three content items and no related news gives
     * four entries. Anything thrown while building is caught, its stack trace is printed, and
     * neither callback runs.
     */
    suspend fun handleResponse(
        onError: (error: ErrorEntity) -> Unit,
        onSuccess: (data: List<NewsDetailEntity>) -> Unit,
        response: NewsDetailResponseEntity
    ) {
        flow<Result<ArrayList<NewsDetailEntity>>> {
            val newList = arrayListOf<NewsDetailEntity>()
            newList.add(getHeader(response))
            // A null flag counts as false, so the body is used unless the flag is exactly true.
            if (response.seeOnTheWebsite == true) {
                getSeeOnTheWeb(response)?.let { newList.add(it) }
            } else {
                newList.addAll(getBody(response))
            }
            getRelatedNews(response)?.let { newList.add(it) }
            emit(Success(newList))
        }.catch {
            it.printStackTrace()
        }.flowOn(Dispatchers.Default).collect(ResultCollector(onError, onSuccess))
    }


    /**
     * A null header returns a fresh NewsDetailEntity with none of these fields set. Media is
     * chosen by priority: image, then video, then audio. "header_text" is used only when no media
     * is present and both title and subtitle are non-null. Otherwise type keeps the entity's
     * default.
     */
    private fun getHeader(response: NewsDetailResponseEntity): NewsDetailEntity {
        val header = NewsDetailEntity()
        response.header?.let { networkHeader ->
            header.id = networkHeader.newsId.orEmpty()
            header.url = networkHeader.newsUrl.orEmpty()
            header.title = networkHeader.title.orEmpty()
            header.subtitle = networkHeader.subTitle.orEmpty()
            header.author = networkHeader.author.orEmpty()
            header.date = networkHeader.date.orEmpty()
            val image = networkHeader.image
            val video = networkHeader.video
            val audio = networkHeader.audio
            if (image != null) {
                header.type = "header_image"
                header.image = NewsDetailImageEntity(image.url.orEmpty(), image.caption.orEmpty())
            } else if (video != null) {
                header.type = "header_video"
                header.video.id = video.id.orEmpty()
                // The video name comes from the header title, not from the video object.
                header.video.name = networkHeader.title.orEmpty()
                header.video.image = video.image.orEmpty()
                header.video.url = video.url.orEmpty()
                header.video.urlYoutube = video.urlYoutube.orEmpty()
                header.video.tagRadioStationName = video.tagRadioStationName.orEmpty()
                header.video.tagProgramName = video.tagProgramName.orEmpty()
                header.video.tagSectionName = video.tagSectionName.orEmpty()
            } else if (audio != null) {
                header.type = "header_audio"
                header.audio.id = audio.id.orEmpty()
                header.audio.date = audio.date.orEmpty()
                // A missing audio length is stored as -1, the same as in getBody.
                header.audio.duration = audio.audioLength ?: -1
                header.audio.title = audio.title.orEmpty()
                header.audio.url = audio.url.orEmpty()
                header.audio.urlTfp = audio.urlTfp.orEmpty()
                header.audio.stationId = audio.stationId.orEmpty()
                // A new header never starts in the playing state.
                header.audio.isPlaying = false
                header.audio.tagRadioStationName = audio.tagRadioStationName.orEmpty()
                header.audio.tagProgramName = audio.tagProgramName.orEmpty()
                header.audio.tagSectionName = audio.tagSectionName.orEmpty()
            } else if (networkHeader.title != null && networkHeader.subTitle != null) {
                header.type = "header_text"
                if (audio != null) {
                    header.audio.id = audio.id.orEmpty()
                    header.audio.date = audio.date.orEmpty()
                    header.audio.duration = audio.audioLength ?: -1
                    header.audio.title = audio.title.orEmpty()
                    header.audio.url = audio.url.orEmpty()
                    header.audio.urlTfp = audio.urlTfp.orEmpty()
                    header.audio.stationId = audio.stationId.orEmpty()
                    header.audio.isPlaying = false
                }
            }
        }
        return header
    }

    private fun getSeeOnTheWeb(response: NewsDetailResponseEntity): NewsDetailEntity? {
        // Uses the response's top-level newsId and url, not the header's.
        return NewsDetailEntity().apply {
            type = "special_type"
            id = response.newsId.orEmpty()
            url = response.url.orEmpty()
        }
    }

    /**
     * Returns null when relatedNews is null or empty, so handleResponse appends nothing. Otherwise
     * it returns one container entry whose relatedNews holds one child per item. Example: three
     * related items give a single entry with three children.
     */
    private fun getRelatedNews(response: NewsDetailResponseEntity): NewsDetailEntity? {
        return response.relatedNews?.takeIf {
            it.isNullOrEmpty().not()
        }?.let {
            NewsDetailEntity().apply {
                type = "related_type"
                val relatedList = arrayListOf<NewsDetailEntity>()
                it.forEach { newsRelated ->
                    relatedList.add(NewsDetailEntity().apply {
                        // Children share the container's "related_type" value. Consumers tell them
                        // apart by where they sit: in the container's relatedNews or in the
                        // top-level list.
                        this.type = "related_type"
                        this.id = newsRelated.newsId.orEmpty()
                        this.url = newsRelated.newsUrl.orEmpty()
                        this.title = newsRelated.title.orEmpty()
                        this.subtitle = newsRelated.subTitle.orEmpty()
                        this.author = newsRelated.author.orEmpty()
                        this.date = newsRelated.date.orEmpty()
                        // The image stays unset when the related item has none.
                        newsRelated.image?.let { image ->
                            this.image = NewsDetailImageEntity(image.url.orEmpty(), image.caption.orEmpty())
                        }
                    })
                }
                relatedNews = relatedList
            }
        }
    }

    /**
     * mapTo produces exactly one entity per content item, in the same order. Unknown types still
     * add an entity with only defaults. So do "social" items without a network, "paragraph" items
     * without text, and "backings" items without links. A null content list gives an empty list.
     */
    private fun getBody(response: NewsDetailResponseEntity): List<NewsDetailEntity> {
        return response.content?.mapTo(ArrayList()) {
            NewsDetailEntity().apply {
                when (it.type) {
                    "audio" -> {
                        type = "audio_type"
                        audio.id = it.id.orEmpty()
                        audio.url = it.url.orEmpty()
                        audio.urlTfp = it.urlTfp.orEmpty()
                        audio.title = it.title.orEmpty()
                        audio.date = it.date.orEmpty()
                        audio.stationId = it.stationId.orEmpty()
                        audio.duration = it.audioLength ?: -1
                        audio.tagRadioStationName = it.tagRadioStationName.orEmpty()
                        audio.tagProgramName = it.tagProgramName.orEmpty()
                        audio.tagSectionName = it.tagSectionName.orEmpty()
                    }
                    "image" -> {
                        type = "image_type"
                        image = NewsDetailImageEntity(it.url.orEmpty(), it.caption.orEmpty())
                    }
                    "video" -> {
                        type = "video_type"
                        video.id = it.id.orEmpty()
                        // Video names are taken from the header title, or empty when there is no
                        // header.
                        video.name = response.header?.title.orEmpty()
                        video.image = it.image.orEmpty()
                        video.url = it.url.orEmpty()
                        video.caption = it.caption.orEmpty()
                        video.tagRadioStationName = it.tagRadioStationName.orEmpty()
                        video.tagProgramName = it.tagProgramName.orEmpty()
                        video.tagSectionName = it.tagSectionName.orEmpty()
                    }
                    "social" -> {
                        it.socialNetwork?.let { social ->
                            type = "social_type"
                            this.social = social
                        }
                    }
                    "paragraph" -> {
                        it.text?.let { text ->
                            type = "paragraph_type"
                            this.text = text
                        }
                    }
                    "backings" -> {
                        // Each link becomes a MoreInfoEntity of title, url and newsId, with null
                        // fields turned into empty strings.
                        val newList = arrayListOf<MoreInfoEntity>()
                        it.links?.forEach { link ->
                            link.let { networkMoreInfo ->
                                newList.add(MoreInfoEntity(networkMoreInfo.title.orEmpty(), networkMoreInfo.url.orEmpty(), networkMoreInfo.newsId.orEmpty()))
                            }
                        }
                        // The type and moreInfo are set only when at least one link exists.
                        // Otherwise the entry keeps the entity's defaults.
                        if (newList.isNullOrEmpty().not()) {
                            type = "more_type"
                            moreInfo = newList
                        }
                    }
                }
            }
        }.orEmpty()
    }

    /**
     * Returns right away. The work runs in a coroutine started by launch from CoroutineLauncher.
     */
    fun fetch(newsId: String, onError: (error: ErrorEntity) -> Unit, onSuccess: (data: List<NewsDetailEntity>) -> Unit) {
        Logger.log("SERApplication ::  id = $newsId")
        launch {
            flow {
                // Because of flowOn, the repository call runs on Dispatchers.IO.
                emit(repository.getNewsDetail(newsId))
            }.catch {
                // A failed fetch prints its stack trace and emits nothing, so the mapper and state
                // collector receive no value.
                it.printStackTrace()
            }.flowOn(Dispatchers.IO).collect(NewsDetailResultMapper(StateCollector(this@GetNewsDetail, onError, onSuccess)))
        }
    }

    /**
     * Adapts a Result to the two callbacks. Error passes its ErrorEntity to onError, and Success
     * passes its list to onSuccess. Each emitted value triggers exactly one callback.
     */
    class ResultCollector(
        private val onError: (error: ErrorEntity) -> Unit,
        private val onSuccess: (data: List<NewsDetailEntity>) -> Unit
    ) : FlowCollector<Result<List<NewsDetailEntity>>> {

        override suspend fun emit(value: Result<List<NewsDetailEntity>>) {
            when (value) {
                is Error -> onError(value.error)
                is Success -> onSuccess(value.data)
            }
        }

    }
}
