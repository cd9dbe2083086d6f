/*
 * Turns live schedule entries into streaming playlist items and hands them to the player.
 * playStationList picks a signal source from the first entry's emission type. handleSignals builds
 * one item per signal result and appends items for an optional special programme. buildStreaming
 * and collectMounts turn the signal mounts into player signals. setLowDelay later rewrites the
 * low-delay choice on the streaming items already in the playlist and restarts playback from a
 * computed index.
 */
package app.player2

import usecase.CoroutineLauncher
import app.firebase.config.LowDelayRepository
import app.player3.PlayerProvider
import app.repository.ContentDataSource
import app.result.Result
import video.live.VideoLiveManager
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity

class PlayStreaming(
    private val player: PlayerProvider,
    private val repository: ContentDataSource,
    private val firebaseConfigRepository: LowDelayRepository,
) : CoroutineLauncher() {

    fun playStationList(items: List<LiveDataEntity>, stationName: String) {
        launch {
            // Only the first entry is played. For normal emissions the second entry, if present,
            // is passed on as the special programme. An empty list does nothing.
            items.getOrNull(0)?.let {
                // Matching ignores case. normal looks signals up by station id, and alternativa
                // looks them up by programme schedule id, with no special and an Alternativo
                // suffix on the name. Any other emission type is ignored. Signal id and index are
                // 0 on both paths.
                when (it.emissionType.lowercase()) {
                    "normal" -> repository.signalsByStation(it.radioStationId)
                        .collect { result ->
                            handleSignals(result, it, items.getOrNull(1), stationName, 0, 0)
                        }
                    "alternativa" -> repository.signalsByProgram(it.programScheduleId)
                        .collect { result ->
                            handleSignals(result, it, null, "$stationName Alternativo", 0, 0)
                        }
                }
            }
        }
    }

    /**
     * Runs once per result emitted by the caller's flow, so each emission rebuilds the whole list
     * and plays it again. The special programme's flow is collected to completion before playItems
     * is reached, and each result it emits can add one more item.
     */
    suspend fun handleSignals(
        result: Result<LiveSignalMountsEntity>,
        liveData: LiveDataEntity,
        special: LiveDataEntity?,
        name: String,
        signalId: Int,
        index: Int,
    ) {
        val items = mutableListOf<SERPlayerItemEntity.Streaming>()
        buildStreaming(result, liveData, special, name, signalId)?.let {
            items.add(it)
        }

        // The special programme's streaming is appended after the regular one
        special?.let {
            repository.signalsByProgram(it.programScheduleId)
                .collect { result ->
                    buildStreaming(result, it, null, "$name Especial", signalId)?.let { item ->
                        items.add(item)
                    }
                }
        }

        // If every result was an error or had no usable signal, playItems is not called.
        if (items.isNotEmpty()) {
            player.playItems(index, items)
        }
    }

    suspend fun buildStreaming(result: Result<LiveSignalMountsEntity>, liveData: LiveDataEntity, special: LiveDataEntity?, name: String, signalId: Int): SERPlayerItemEntity.Streaming? {
        // An item is flagged special when its own emission type is especial or when a special
        // programme accompanies it. The special's own item is built with special set to null, so
        // only its type can flag it.
        val hasSpecial = liveData.emissionType.lowercase() == "especial" || special != null
        return when(result) {
            is Result.Error -> null
            is Result.Success -> {
                // With an empty mount list, the single signalMounts entry is used instead. An
                // entry equal to a freshly constructed LiveSignalEntity counts as absent and
                // yields null.
                if (result.value.signalsMounts.isEmpty()) {
                    if (result.value.signalMounts != LiveSignalEntity()) {
                        val list = mutableListOf<SERPlayerSignalEntity>()
                        collectMounts(list, result.value.signalMounts)
                        // This item is keyed by programScheduleId and has no radioStationName,
                        // unlike the item built from the mount list below.
                        SERPlayerItemEntity.Streaming(
                            id = liveData.programScheduleId,
                            programScheduleId = liveData.programId.toString(),
                            programName = liveData.programName,
                            stationName = liveData.presenterName,
                            programType = "",
                            imageUrl = liveData.programScheduleImage.ifBlank { liveData.programImage },
                            signals = list,
                            videoUrl = liveData.videoUrl,
                            attributes = hashMapOf(
                                "start" to VideoLiveManager.parseTimeMillis(liveData.startTime).toString(),
                                "end" to VideoLiveManager.parseTimeMillis(liveData.endTime).toString(),
                                "stationName" to name
                            ),
                            signalId = signalId,
                            programEmail = liveData.programEmail,
                            programWhatsapp = liveData.programWhatsapp,
                            programNameNormalized = liveData.programNameNormalized,
                            sectionNameNormalized = liveData.sectionNameNormalized,
                            radioStationNormalizedName = liveData.radioStationNormalizedName,
                            isSpecial = hasSpecial
                        )
                    } else null
                } else {
                    val list = mutableListOf<SERPlayerSignalEntity>()
                    // Mounts are ordered by url, so signal order does not depend on response
                    // order. For example, urls b and a put a's signals first.
                    result.value.signalsMounts.sortedBy { it.url }.forEach {
                        collectMounts(list, it)
                    }
                    // Keyed by radioStationId. Start and end go into attributes as millisecond
                    // strings from VideoLiveManager.parseTimeMillis, next to the display name
                    // passed in.
                    SERPlayerItemEntity.Streaming(
                        id = liveData.radioStationId,
                        programScheduleId = liveData.programId.toString(),
                        programName = liveData.programName,
                        stationName = liveData.presenterName,
                        programType = "",
                        imageUrl = liveData.programScheduleImage.ifBlank { liveData.programImage },
                        signals = list,
                        videoUrl = liveData.videoUrl,
                        attributes = hashMapOf(
                            "start" to VideoLiveManager.parseTimeMillis(liveData.startTime).toString(),
                            "end" to VideoLiveManager.parseTimeMillis(liveData.endTime).toString(),
                            "stationName" to name
                        ),
                        signalId = signalId,
                        programEmail = liveData.programEmail,
                        programWhatsapp = liveData.programWhatsapp,
                        radioStationName = liveData.radioStationName,
                        programNameNormalized = liveData.programNameNormalized,
                        sectionNameNormalized = liveData.sectionNameNormalized,
                        radioStationNormalizedName = liveData.radioStationNormalizedName,
                        isSpecial = hasSpecial
                    )
                }
            }
        }
    }

    /**
     * Stores signalId on every streaming item in the current playlist and leaves other item types
     * untouched. It then plays the same playlist again.
     */
    fun setLowDelay(signalId: Int) {
        with(player) {
            playlist
                .forEach {
                    if (it is SERPlayerItemEntity.Streaming) {
                        it.lowDelaySelected = signalId
                    }
                }

            // With a low-delay signal selected, start from the second item if there is one
            val seekTo =
                if (signalId > 0) (playlist.size - 1).coerceAtMost(1)
                else 0

            // For a positive id, seekTo is min(size - 1, 1): three items give 1 and one item gives
            // 0. Zero or negative ids start at 0.
            player.playItem(seekTo, playlist)
        }
    }

    /**
     * Appends in a fixed order: the signal's own url first, then each mount's mount entry followed
     * by its streaming url. Blank values are skipped.
     */
    suspend fun collectMounts(list: MutableList<SERPlayerSignalEntity>, it: LiveSignalEntity) {
        if (it.url.isNotBlank()) {
            list.add(SERPlayerSignalEntity.Url(url = it.url))
        }

        it.mounts.forEach {
            if (it.mount.isNotBlank()) {
                // The low-delay setting is fetched again for every non-blank mount, so one call
                // can suspend several times.
                val lowDelayEnabled = firebaseConfigRepository.fetchLowDelayMax()
                list.add(SERPlayerSignalEntity.Mount(mount = it.mount, lowDelay = lowDelayEnabled))
            }

            if (it.streamingUrl.isNotBlank()) {
                list.add(SERPlayerSignalEntity.Url(url = it.streamingUrl))
            }
        }
    }
}
