/*
 * Turns repository results for a programme into lists of detail entries and delivers them through
 * onError and onSuccess callbacks. fetchDetail loads the programme, and buildProgramDetail
 * flattens it into an ordered list of DetailDomainEntity items while storing programId, podcastId,
 * audioId and radioStationNormalizedName on the loader. fetchProgramDetail then loads one tab's
 * items by type; its completeHours and lastPodcast branches read audioId and podcastId, so they
 * send empty strings unless a detail has already loaded. Each load runs in a coroutine started by
 * launch, with repository flows on Dispatchers.IO and list wrapping on Dispatchers.Default.
 */
package app.sectiondetail

import app.data.detail.ProgramDetailRepository
import usecase.CoroutineLauncher
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

/**
 * The ids below belong to whichever detail loaded last; a later fetchDetail for another programme
 * overwrites them for every following fetchProgramDetail call.
 */
class ProgramDetailLoader(val repository: ProgramDetailRepository) : CoroutineLauncher() {
    /**
     * Set from the loaded detail's id; stays empty until buildProgramDetail sees a Success.
     */
    var programId = ""
    var radioStationNormalizedName = ""
    /**
     * Empty when the detail has no podcastId; the lastPodcast request sends this value rather than
     * its id argument.
     */
    var podcastId = ""
    /**
     * Taken from lastProgram.audioId, and empty when there is no last program; it is sent with the
     * completeHours and lastPodcast requests.
     */
    var audioId = ""

    /**
     * Only a Success builds entries. The list is then passed through emitDomainEntities, so
     * onSuccess is reached by way of a flow rather than called directly.
     */
    suspend fun buildProgramDetail(
        onError: (ErrorEntity?) -> Unit,
        onSuccess: (MutableList<DetailDomainEntity>?) -> Unit,
        result: Result<ProgramDetailEntity>
    ) {
        when (result) {
            is Result.Success -> {
                val list = mutableListOf<DetailDomainEntity>()
                result.value.let {
                    programId = it.id
                    podcastId = it.podcastId.orEmpty()
                    audioId = it.lastProgram?.audioId.orEmpty()
                    // Joins interest descriptions in lowercase with commas and no spaces: "Rock"
                    // then "Pop Music" gives "rock,pop music", and no interests leave the empty
                    // string; the default locale decides the lowercasing.
                    var stringInterest = ""
                    for (interest in it.interests) {
                        stringInterest = when {
                            stringInterest.isNotEmpty() -> stringInterest.plus(",")
                                .plus(interest.description.lowercase(Locale.getDefault()))
                            else -> stringInterest.plus(interest.description).lowercase(Locale.getDefault())
                        }
                    }
                    // The first entry carries the joined interest string.
                    val description = DetailDomainEntity.DescriptionProgramDomainEntity(
                        it.description,
                        it.shortDescription,
                        it.deviceType,
                        it.id,
                        it.image,
                        stringInterest,
                        it.name,
                        it.radioStationId,
                        it.normalizedName,
                        it.radioStationNormalizedName,
                        it.podcastId.orEmpty(),
                        it.whatsapp,
                        it.email
                    )
                    list.add(description)
                    radioStationNormalizedName = it.radioStationNormalizedName
                    // A second description entry with the same fields, except that its interest
                    // string is empty.
                    val description2 = DetailDomainEntity.DescriptionProgramDomainEntity(
                        it.description,
                        it.shortDescription,
                        it.deviceType,
                        it.id,
                        it.image,
                        "",
                        it.name,
                        it.radioStationId,
                        it.normalizedName,
                        it.radioStationNormalizedName,
                        it.podcastId.orEmpty(),
                        it.whatsapp,
                        it.email
                    )
                    list.add(description2)
                    // Added only when a last program exists, so the list holds 8 entries with one
                    // and 7 without.
                    it.lastProgram?.let { lastProgram ->
                        val lastProgramDomainEntity = DetailDomainEntity.LastProgramDomainEntity.build(
                            lastProgram,
                            it.normalizedName, it.radioStationNormalizedName
                        )
                        // havePodcast is assigned after build, from the detail's
                        // haveAudioPodcasts.
                        lastProgramDomainEntity.havePodcast = it.haveAudioPodcasts
                        list.add(
                            lastProgramDomainEntity
                        )
                    }
                    list.add(DetailDomainEntity.PresenterDomainEntity(it.presenters))
                    // The advertisement entry is created with null content.
                    list.add(DetailDomainEntity.AdvertisementDomainEntity(null))
                    // haveSection is true only when the program has at least one podcast.
                    list.add(
                        DetailDomainEntity.TabsDomainSectionsEntity(
                            havePodcast = it.haveAudioPodcasts,
                            hourMin = it.hourMin,
                            haveSection = it.podcasts.isNotEmpty()
                        )
                    )
                    // The tab entry starts with five empty lists and repeats the havePodcast,
                    // haveSection and hourMin values of the entry above.
                    list.add(
                        DetailDomainEntity.TabsDomainEntity(
                            arrayListOf(),
                            arrayListOf(),
                            arrayListOf(),
                            arrayListOf(),
                            arrayListOf(),
                            havePodcast = it.haveAudioPodcasts,
                            haveSection = it.podcasts.isNotEmpty(),
                            hourMin = it.hourMin
                        )
                    )
                    // The last entry keeps the original interest objects, not the joined string.
                    list.add(DetailDomainEntity.InterestsDomainEntity(it.interests))
                    emitDomainEntities(onError, onSuccess, list)
                }
            }
            is Result.Error -> {
                // Any error is reported as ErrorEntity.Unknown; the error inside result is not
                // passed on, and no entries are built or ids stored.
                onError(ErrorEntity.Unknown)
            }
        }
    }

    /**
     * Wraps the list in a single Success and collects it with a ResultCollector built from the two
     * callbacks. The same list object is sent, unlike the handleResponse methods, which send a
     * copy.
     */
    suspend fun emitDomainEntities(
        onError: (ErrorEntity?) -> Unit,
        onSuccess: (MutableList<DetailDomainEntity>?) -> Unit,
        list: MutableList<DetailDomainEntity>
    ) {
        // flowOn moves only the upstream emission to Dispatchers.Default; the collector, and so
        // the callbacks, run in the calling coroutine's context.
        flow<Result<MutableList<DetailDomainEntity>>> {
            list.let {
                emit(Result.Success(list))
            }
        }.catch {
            // catch handles exceptions thrown upstream while emitting and turns them into
            // Error(Unknown); an exception thrown by a callback during collection is downstream
            // and is not caught here.
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(
                ResultCollector(
                    onError, onSuccess
                )
            )
    }

    /**
     * Sends a shallow copy of the list, so later changes to the caller's list do not reach
     * onSuccess, and delivers it through PodcastCollector.
     */
    suspend fun handleResponsePodcast(
        onError: (ErrorEntity?) -> Unit,
        onSuccess: (MutableList<DetailDomainEntity.PodcastDomainEntity>?) -> Unit,
        list: MutableList<DetailDomainEntity.PodcastDomainEntity>
    ) {
        flow<Result<MutableList<DetailDomainEntity.PodcastDomainEntity>>> {
            list.let {
                emit(Result.Success(list.toMutableList()))
            }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(
                PodcastCollector(
                    onError, onSuccess
                )
            )
    }

    /**
     * Uses the same copy-and-emit pattern as handleResponsePodcast for video entries, delivered
     * through VideoCollector.
     */
    suspend fun handleResponseVideo(
        onError: (ErrorEntity?) -> Unit,
        onSuccess: (MutableList<DetailDomainEntity.VideoDomainEntity>?) -> Unit,
        list: MutableList<DetailDomainEntity.VideoDomainEntity>
    ) {
        flow<Result<MutableList<DetailDomainEntity.VideoDomainEntity>>> {
            list.let {
                emit(Result.Success(list.toMutableList()))
            }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(
                VideoCollector(
                    onError, onSuccess
                )
            )
    }

    /**
     * Uses the same copy-and-emit pattern, but last-podcast items go through ResultCollector
     * rather than a type-specific collector.
     */
    suspend fun handleResponseLastPodcast(
        onError: ((ErrorEntity?) -> Unit),
        onSuccess: ((MutableList<DetailDomainEntity.LastPodcastDomainEntity>?) -> Unit),
        list: MutableList<DetailDomainEntity.LastPodcastDomainEntity>
    ) {
        flow<Result<MutableList<DetailDomainEntity.LastPodcastDomainEntity>>> {
            list.let {
                emit(Result.Success(list.toMutableList()))
            }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(
                ResultCollector(
                    onError, onSuccess
                )
            )
    }

    /**
     * Uses the same copy-and-emit pattern for complete-hours entries, delivered through
     * CompleteHoursCollector.
     */
    suspend fun handleResponseCompleteHours(
        onError: ((ErrorEntity?) -> Unit),
        onSuccess: ((MutableList<DetailDomainEntity.CompleteHoursDomainEntity>?) -> Unit),
        list: MutableList<DetailDomainEntity.CompleteHoursDomainEntity>
    ) {
        flow<Result<MutableList<DetailDomainEntity.CompleteHoursDomainEntity>>> {
            list.let {
                emit(Result.Success(list.toMutableList()))
            }
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default)
            .collect(
                CompleteHoursCollector(
                    onError, onSuccess
                )
            )
    }

    /**
     * Loads the programme's detail (by [normalizedName] when one is given, else by [id]) and hands
     * the entries built by buildProgramDetail to [onSuccess]. Returns at once.
     */
    fun fetchDetail(
        id: String,
        normalizedName: String,
        onError: (ErrorEntity?) -> Unit,
        onSuccess: (MutableList<DetailDomainEntity>?) -> Unit
    ) {
        // launch comes from CoroutineLauncher; the request and the building of entries happen
        // inside it, after fetchDetail has returned.
        launch {
            // A non-empty normalizedName takes priority, and id is used only when normalizedName
            // is empty; for example, id "42" with normalizedName "" asks by id.
            val detail = if (normalizedName.isNotEmpty()) {
                repository.getWithNormalized(normalizedName)
            } else {
                repository.getProgramDetail(id)
            }
            // The repository flow runs on Dispatchers.IO. Each result it emits is built into a new
            // entry list and overwrites the stored ids again.
            detail.flowOn(Dispatchers.IO).collect { buildProgramDetail(onError, onSuccess, it) }
        }
    }

    fun fetchProgramDetail(
        id: String,
        fromPublicationDateStart: String,
        toPublicationDateStart: String,
        type: String,
        page: Int,
        limit: Int,
        onError: (error: ErrorEntity?) -> Unit,
        onSuccess: (list: List<DetailDomainEntity>?) -> Unit
    ) {
        launch {
            // type picks the request. Any value other than the four strings below starts the
            // coroutine but calls neither callback.
            when (type) {
                "videos" -> {
                    // Wrapping emitAll in flow lets the catch below also handle an exception
                    // thrown while creating or collecting the repository flow, replacing it with
                    // the repository's error flow.
                    flow {
                        this.emitAll(
                            repository.getVideos(
                                id, fromPublicationDateStart, toPublicationDateStart,
                                limit
                            )
                        )
                    }.catch {
                        // Emissions from getVideosError follow the failed stream; values emitted
                        // before the failure have already reached the collector.
                        this.emitAll(repository.getVideosError())
                    }.flowOn(Dispatchers.IO)
                        .collect(
                            VideosResultCollector(
                                this@ProgramDetailLoader,
                                onError, onSuccess
                            )
                        )
                }
                "podcast" -> {
                    flow {
                        this.emitAll(
                            repository.getPodcast(
                                id, fromPublicationDateStart, toPublicationDateStart,
                                limit
                            )
                        )
                    }.catch {
                        // On failure the stream continues with getPodcastError, in the same way as
                        // the videos branch.
                        this.emitAll(repository.getPodcastError())
                    }.flowOn(Dispatchers.IO)
                        .collect(
                            PodcastsResultCollector(
                                this@ProgramDetailLoader, onError, onSuccess
                            )
                        )
                }
                "completeHours" -> {
                    flow {
                        // Besides the date range and limit, this request sends audioId from the
                        // last loaded detail.
                        this.emitAll(
                            repository.getCompleteHours(
                                id, fromPublicationDateStart, toPublicationDateStart,
                                limit,
                                audioId
                            )
                        )
                    }.catch {
                        this.emitAll(repository.getCompleteHoursError())
                    }.flowOn(Dispatchers.IO)
                        .collect(
                            CompleteHoursResultCollector(
                                this@ProgramDetailLoader, onError, onSuccess
                            )
                        )
                }
                "lastPodcast" -> {
                    flow {
                        // Asks by the stored podcastId, not by the id argument, so it needs an
                        // earlier successful fetchDetail to send a non-empty id.
                        this.emitAll(
                            repository.getLastPrograms(
                                podcastId, fromPublicationDateStart, toPublicationDateStart, limit,
                                audioId
                            )
                        )
                    }.catch {
                        this.emitAll(repository.getLastProgramError())
                    }.flowOn(Dispatchers.IO)
                        .collect(
                            LastPodcastResultCollector(
                                this@ProgramDetailLoader, onError, onSuccess
                            )
                        )
                }
            }
        }
    }
}
