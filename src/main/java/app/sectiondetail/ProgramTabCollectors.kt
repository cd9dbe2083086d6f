/*
 * Each class is a FlowCollector that a tab or section request's flow is collected into, and its
 * emit handles one Result per call. An error result drops the served ErrorEntity and calls the
 * error callback with Unknown. A success builds domain entries and passes them, with both
 * callbacks, to the loader or to SectionDetailUseCase, whose handler decides which callback fires.
 * The programme id and station name are read from the loader or use case when the response
 * arrives, not when the collector is made, so they must be set before the request answers.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector

/*
 * Collectors of the programme tab requests of ProgramDetailLoader.fetchProgramDetail: each turns
 * the served entities into the tab's domain entries (tagged with the programme and station of the
 * last detail build) and hands them on through the loader's handleResponse functions. Any error
 * is reported as ErrorEntity.Unknown.
 */

/** Videos tab: `ser/program-details/{id}/videos`. */
class VideosResultCollector(
    private val loader: ProgramDetailLoader,
    private val onError: (ErrorEntity?) -> Unit,
    private val onSuccess: (List<DetailDomainEntity>?) -> Unit
) : FlowCollector<Result<List<VideoEntity>>> {
    /**
     * The when is the body's expression, so emit returns whatever the chosen callback or handler
     * returns. The built videos are copied into a mutable list before handleResponseVideo gets
     * them.
     */
    override suspend fun emit(value: Result<List<VideoEntity>>) = when (value) {
        is Result.Error -> onError(ErrorEntity.Unknown)
        is Result.Success -> loader.handleResponseVideo(
            onError, onSuccess,
            DetailDomainEntity.VideoDomainEntity.build(value.data, loader.programId, loader.radioStationNormalizedName)
                .toMutableList()
        )
    }
}

/** Podcasts (sections) tab: `ser/program-details/{id}/podcasts`. */
class PodcastsResultCollector(
    private val loader: ProgramDetailLoader,
    private val onError: (ErrorEntity?) -> Unit,
    private val onSuccess: (List<DetailDomainEntity>?) -> Unit
) : FlowCollector<Result<List<PodcastEntity>>> {
    /**
     * Podcast entries are copied field by field from each served entity. Unlike the other tabs, no
     * programme id or station name is added to them.
     */
    override suspend fun emit(value: Result<List<PodcastEntity>>) = when (value) {
        is Result.Error -> onError(ErrorEntity.Unknown)
        is Result.Success -> loader.handleResponsePodcast(
            onError, onSuccess,
            value.data.map {
                DetailDomainEntity.PodcastDomainEntity(
                    id = it.id,
                    name = it.name,
                    presenter = it.presenter,
                    imageUrl = it.imageUrl,
                    image = it.image,
                    normalizedName = it.normalizedName
                )
            }.toMutableList()
        )
    }
}

/** Complete hours tab: the programme's audios without the last programme. */
class CompleteHoursResultCollector(
    private val loader: ProgramDetailLoader,
    private val onError: (ErrorEntity?) -> Unit,
    private val onSuccess: (List<DetailDomainEntity>?) -> Unit
) : FlowCollector<Result<List<AudioEntity>>> {
    /**
     * All audios go into one CompleteHoursDomainEntity, so the list handed on always holds exactly
     * one entry, even when the server sent no audios. "completeHours" is the type tag given to
     * every built audio.
     */
    override suspend fun emit(value: Result<List<AudioEntity>>) = when (value) {
        is Result.Error -> onError(ErrorEntity.Unknown)
        is Result.Success -> loader.handleResponseCompleteHours(
            onError, onSuccess,
            mutableListOf(
                DetailDomainEntity.CompleteHoursDomainEntity(
                    DetailDomainEntity.AudioDomainEntity.build(
                        value.data, loader.programId, "completeHours", loader.radioStationNormalizedName
                    )
                )
            )
        )
    }
}

/** Last podcast tab: the audios of the programme's podcast without the last programme. */
class LastPodcastResultCollector(
    private val loader: ProgramDetailLoader,
    private val onError: (ErrorEntity?) -> Unit,
    private val onSuccess: (List<DetailDomainEntity>?) -> Unit
) : FlowCollector<Result<List<AudioEntity>>> {
    /**
     * This has the same shape as the complete hours tab: one LastPodcastDomainEntity holds every
     * audio, each tagged "lastPodcast".
     */
    override suspend fun emit(value: Result<List<AudioEntity>>) = when (value) {
        is Result.Error -> onError(ErrorEntity.Unknown)
        is Result.Success -> loader.handleResponseLastPodcast(
            onError, onSuccess,
            mutableListOf(
                DetailDomainEntity.LastPodcastDomainEntity(
                    DetailDomainEntity.AudioDomainEntity.build(
                        value.data, loader.programId, "lastPodcast", loader.radioStationNormalizedName
                    )
                )
            )
        )
    }
}

/** Audios of a section (`ser/section-details/{id}/audios`), handed on by SectionDetailUseCase. */
class SectionAudiosResultCollector(
    private val useCase: SectionDetailUseCase,
    private val failure: (ErrorEntity) -> Unit,
    private val success: (List<DetailDomainEntity>) -> Unit
) : FlowCollector<Result<List<AudioEntity>>> {
    /**
     * Here the callbacks take non-null values, and the built list goes to handleResponseAudio as
     * it is, without a mutable copy. Each audio is tagged "audio".
     */
    override suspend fun emit(value: Result<List<AudioEntity>>) = when (value) {
        is Result.Error -> failure(ErrorEntity.Unknown)
        is Result.Success -> useCase.handleResponseAudio(
            failure, success,
            DetailDomainEntity.AudioDomainEntity.build(
                value.data, useCase.programId, "audio", useCase.radioStationNormalizedName
            )
        )
    }
}

/** Videos of a section (`ser/section-details/{id}/videos`), handed on by SectionDetailUseCase. */
class SectionVideosResultCollector(
    private val useCase: SectionDetailUseCase,
    private val failure: (ErrorEntity) -> Unit,
    private val success: (List<DetailDomainEntity>) -> Unit
) : FlowCollector<Result<List<VideoEntity>>> {
    /**
     * This works like the section audios, but VideoDomainEntity.build takes no type tag, only the
     * programme id and station name from the use case.
     */
    override suspend fun emit(value: Result<List<VideoEntity>>) = when (value) {
        is Result.Error -> failure(ErrorEntity.Unknown)
        is Result.Success -> useCase.handleResponseVideo(
            failure, success,
            DetailDomainEntity.VideoDomainEntity.build(value.data, useCase.programId, useCase.radioStationNormalizedName)
        )
    }
}
