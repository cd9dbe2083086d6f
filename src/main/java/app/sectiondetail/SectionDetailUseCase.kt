/*
 * Turns a section's detail response into an ordered list of detail entries and delivers it, or an
 * error, through caller callbacks, and also pages a section's audios or videos. fetchSectionDetail
 * launches SectionDetailLoader with this use case. handleResponse builds the entries and passes
 * them to handleValue, which wraps them in a one-item flow collected by ResultCollector.
 * handleResponseAudio and handleResponseVideo do the same for media lists. programId and
 * radioStationNormalizedName are shared state set by a successful handleResponse.
 */
package app.sectiondetail

import usecase.CoroutineLauncher
import app.result.Result
import app.data.detail.SectionAudiosErrorHandler
import app.data.detail.SectionAudiosFetcher
import app.data.detail.SectionDetailRepository
import app.data.detail.SectionVideosErrorHandler
import app.data.detail.SectionVideosFetcher
import com.nordetor.ser.common.entities.programDetail.SectionDetailEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.DescriptionProgramDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.InterestsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.PresenterDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.TabsDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.TabsDomainSectionsEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.VideoDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.DetailSuccessHandler
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.FailureHandler
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

class SectionDetailUseCase(val repository: SectionDetailRepository) : CoroutineLauncher() {

    /**
     * Both start empty and are overwritten on each successful handleResponse. An error response
     * leaves the previous values in place.
     */
    var programId: String = ""
    var radioStationNormalizedName: String = ""

    suspend fun handleResponse(
        failure: FailureHandler,
        success: DetailSuccessHandler,
        entity: Result<SectionDetailEntity>
    ) {
        // On success the list gets six entries in this order: a description with empty interests,
        // a description with the joined interests, presenters, section tabs, tabs, and the raw
        // interests.
        val domains = arrayListOf<DetailDomainEntity>()
        when (entity) {
            is Result.Error -> {
                // Any error result is reported as ErrorEntity.Unknown, so the error it carries is
                // dropped and no entries are delivered.
                failure.invoke(ErrorEntity.Unknown)
            }
            is Result.Success -> {
                // Inside run, the bare names resolve to entity.data's properties. A null podcastId
                // becomes an empty string, both here and in the second description.
                val descriptionProgramDomainEntity = entity.data.run {
                    DescriptionProgramDomainEntity(
                        description = description,
                        shortDescription = shortDescription,
                        deviceType = deviceType,
                        id = id,
                        image = image,
                        name = name,
                        radioStationId = radioStationId,
                        normalizedName = normalizedName,
                        radioStationNormalizedName = radioStationNormalizedName,
                        podcastId = podcastId ?: "",
                        interests = ""
                    )
                }
                domains.add(descriptionProgramDomainEntity)
                this@SectionDetailUseCase.programId = entity.data.programId
                entity.data.podcastId
                this@SectionDetailUseCase.radioStationNormalizedName =
                    entity.data.radioStationNormalizedName

                // Comma-separated, lower-cased descriptions of the interests
                var interests = ""
                // Each description is lower-cased with the device's default locale and joined with
                // commas and no spaces. For example, "Music" and "News" give "music,news", and no
                // interests leaves an empty string.
                entity.data.interests.forEach {
                    interests = if (interests.isNotEmpty()) {
                        "$interests,${it.description.lowercase(Locale.getDefault())}"
                    } else {
                        interests + it.description.lowercase(Locale.getDefault())
                    }
                }
                domains.add(
                    DescriptionProgramDomainEntity(
                        description = entity.data.description,
                        shortDescription = entity.data.shortDescription,
                        deviceType = entity.data.deviceType,
                        id = entity.data.id,
                        image = entity.data.image,
                        name = entity.data.name,
                        radioStationId = entity.data.radioStationId,
                        normalizedName = entity.data.normalizedName,
                        radioStationNormalizedName = entity.data.radioStationNormalizedName,
                        interests = interests,
                        podcastId = entity.data.podcastId ?: ""
                    )
                )

                domains.add(
                    PresenterDomainEntity(
                        listPresenters = entity.data.presenters
                    )
                )

                domains.add(
                    TabsDomainSectionsEntity(havePodcast = entity.data.haveAudioPodcasts)
                )

                // The tabs entry starts with empty audio and video lists, and its havePodcast is
                // the same flag as on the section tabs entry above.
                domains.add(
                    TabsDomainEntity(
                        havePodcast = entity.data.haveAudioPodcasts,
                        listAudios = arrayListOf(),
                        listVideos = arrayListOf()
                    )
                )

                domains.add(
                    InterestsDomainEntity(
                        interests = entity.data.interests
                    )
                )

                // Delivery goes through handleValue, so success is called from a flow collection
                // in this coroutine rather than directly.
                handleValue(failure, success, domains)
            }
        }
    }

    /**
     * Emits domainSections once as Success, so success receives this same list instance. catch
     * only sees exceptions from the upstream block, and an exception thrown inside success or
     * failure propagates out of collect instead of becoming an Error. flowOn moves only the
     * emitting block to Dispatchers.Default, and the ResultCollector callbacks run in the caller's
     * context.
     */
    suspend fun handleValue(
        failure: FailureHandler,
        success: DetailSuccessHandler,
        domainSections: ArrayList<DetailDomainEntity>
    ) {
        flow<Result<ArrayList<DetailDomainEntity>>> {
            emit(Result.Success(domainSections))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(ResultCollector(failure, success))
    }

    /**
     * Uses the same single-emission pattern as handleValue for an already built audio list, and an
     * empty list still reaches success.
     */
    suspend fun handleResponseAudio(
        failure: (ErrorEntity) -> Unit,
        success: (List<AudioDomainEntity>) -> Unit,
        list: List<AudioDomainEntity>
    ) {
        flow<Result<List<AudioDomainEntity>>> {
            emit(Result.Success(list))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(ResultCollector(failure, success))
    }

    /**
     * The video counterpart of handleResponseAudio, with the same error handling.
     */
    suspend fun handleResponseVideo(
        failure: (ErrorEntity) -> Unit,
        success: (List<VideoDomainEntity>) -> Unit,
        list: List<VideoDomainEntity>
    ) {
        flow<Result<List<VideoDomainEntity>>> {
            emit(Result.Success(list))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(ResultCollector(failure, success))
    }

    /**
     * Loads the section's detail (by [normalizedName] when one is given, else by [id]) and hands
     * the entries built by handleResponse to [success]; returns at once.
     */
    fun fetchSectionDetail(
        id: String,
        normalizedName: String,
        failure: FailureHandler,
        success: DetailSuccessHandler
    ) {
        launch { SectionDetailLoader(this@SectionDetailUseCase, id, normalizedName, failure, success)() }
    }

    fun fetchSections(
        id: String,
        fromPublicationDateStart: String,
        toPublicationDateStart: String,
        type: String,
        offsetParam: Int,
        limitParam: Int,
        failure: (ErrorEntity) -> Unit,
        success: (List<DetailDomainEntity>) -> Unit
    ) {
        // type must equal "audios" or "videos" exactly, with matching case. Any other value
        // launches a coroutine that does nothing and calls neither callback.
        launch {
            if (type == "audios") {
                // The fetcher object serves as the flow's body and receives the collector. The
                // offset, limit and publication date range are passed through unchanged.
                val result =
                    flow(
                        SectionAudiosFetcher(
                            this@SectionDetailUseCase.repository,
                            id,
                            fromPublicationDateStart,
                            toPublicationDateStart,
                            offsetParam,
                            limitParam
                        )
                    )
                // The handler runs on exceptions from the fetch. flowOn(IO) places the fetch and
                // the handler on the IO dispatcher, while the collector, which gets this use case
                // and both callbacks, runs in the launched coroutine.
                result.catch(SectionAudiosErrorHandler())
                    .flowOn(Dispatchers.IO)
                    .collect(SectionAudiosResultCollector(this@SectionDetailUseCase, failure, success))
            } else if (type == "videos") {
                val result =
                    flow(
                        SectionVideosFetcher(
                            this@SectionDetailUseCase.repository,
                            id,
                            fromPublicationDateStart,
                            toPublicationDateStart,
                            offsetParam,
                            limitParam
                        )
                    )
                // The same chain as for audios, using the video fetcher, handler and collector.
                result.catch(SectionVideosErrorHandler())
                    .flowOn(Dispatchers.IO)
                    .collect(SectionVideosResultCollector(this@SectionDetailUseCase, failure, success))
            }
        }
    }
}
