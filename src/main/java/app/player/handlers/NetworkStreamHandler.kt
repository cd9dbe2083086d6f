/*
 * Reacts to three event types chosen by kind: network status (kind 0), a resume-after-work flag
 * (kind 1), and a pair of live data and signal-mount lists (any other kind). When the network is
 * lost, it copies lastItems, or the default queue, into pendingItems and empties the playlist.
 * When the network returns, it restores pendingItems or reloads content. The pair branch builds
 * one streaming item from the first entries, saves it and makes it the current station list. If
 * either list is empty, it posts retryRunnable, guarded by retryScheduled; the success path here
 * and AutoConnectHandler's teardown cancel that retry.
 */
package app.player.handlers

import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.network.NetworkStatus
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity
import com.nordetor.serplayer.service.SERPlayerService
import app.emission.getEmissionType
import app.playback.PlaybackQueue
import timeutils.DefinitionRegistrar
import utils.ListUtils

class NetworkStreamHandler(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val network = p0 as NetworkStatus
                val list = service.pendingItems
                // Only NONE counts as loss. Any other status counts as recovery, but only while
                // networkLost is set, so a restore happens once per loss.
                if (network == NetworkStatus.NONE) {
                    service.tritonManager.log("networkObserver 1")
                    service.networkLost = true
                    list.clear()
                    val e = service.lastItems
                    // pendingItems holds the restore copy while the player playlist is emptied on
                    // the next line.
                    list.addAll(if (e.isNotEmpty()) e else PlaybackQueue.defaultItems)
                    service.updatePlaylist(emptyList(), false)
                } else {
                    if (service.networkLost) {
                        service.tritonManager.log("networkObserver 2")
                        service.networkLost = false
                        // A restore is preferred. If pendingItems has no items, content is
                        // reloaded instead.
                        if (ListUtils.hasItems(list)) service.updatePlaylist(list, false) else service.reloadContent()
                    }
                }
            }
            1 -> {
                val resumeAfterWorkRunning = p0 as Boolean
                // A reload needs the flag to be true and the event not ignored. ignoreWorkEvent
                // skips one event and is cleared afterwards either way. Resetting resumeRequested
                // to false consumes the request.
                if (service.ignoreWorkEvent.not() && resumeAfterWorkRunning) {
                    service.reloadContent()
                    service.refreshState().resumeRequested.setValue(false)
                }
                service.ignoreWorkEvent = false
            }
            else -> {
                val pairResult = p0 as Pair<*, *>
                val mutableListOf = mutableListOf<SERPlayerItemEntity>()
                val fm = service.retryRunnable
                // Both lists must be non-empty, otherwise the retry path below runs.
                if (!pairResult.first.let { it as List<LiveDataEntity> }.isEmpty() && !pairResult.second.let { it as List<LiveSignalMountsEntity> }
                        .isEmpty()) {
                    val o = pairResult.first.let { it as List<LiveDataEntity> }
                    val t = pairResult.second.let { it as List<LiveSignalMountsEntity> }
                    if (ListUtils.hasItems(o)) {
                        // Successful data cancels any pending retry and clears the flag, so an
                        // empty result later can schedule a new one.
                        service.retryHandler?.removeCallbacks(fm)
                        service.retryScheduled = false
                        service.streamingMapper.value
                        // Only the first live entry and the first mounts entry are used. Example:
                        // 3 live entries and 2 mount entries produce one streaming item built from
                        // o[0] with the mounts of t[0]'s signals.
                        val lives = listOf(o[0])
                        val mountsEntity = t[0]
                        val stationName = o[0].radioStationName
                        val streamingList = mutableListOf<SERPlayerItemEntity.Streaming>()
                        val signalMounts = mutableListOf<SERPlayerSignalEntity.Mount>()
                        val isSpecial = lives.any { getEmissionType(it) == "especial" }
                        for (live in lives) {
                            // every item gets the mounts of all signals
                            for (signal in mountsEntity.signalsMounts) {
                                for (mount in signal.mounts) {
                                    signalMounts.add(SERPlayerSignalEntity.Mount(mount.mount))
                                }
                            }
                            // An empty time stays empty. Otherwise the time is parsed and stored
                            // as its string form in extras.
                            val start = if (live.startTime != "") DefinitionRegistrar.parseTime(live.startTime).toString() else ""
                            val end = if (live.endTime != "") DefinitionRegistrar.parseTime(live.endTime).toString() else ""
                            val extras = hashMapOf(
                                "start" to start,
                                "end" to end,
                                "stationName" to stationName
                            )
                            streamingList.add(
                                SERPlayerItemEntity.Streaming(
                                    live.radioStationId,
                                    live.programId.toString(),
                                    live.programName,
                                    live.presenterName,
                                    "1",
                                    live.programScheduleImage,
                                    signalMounts,
                                    live.videoUrl,
                                    extras,
                                    programEmail = live.programEmail,
                                    programWhatsapp = live.programWhatsapp,
                                    radioStationName = live.radioStationName,
                                    radioStationNormalized = live.radioStationNormalizedName,
                                    isSpecial = isSpecial
                                )
                            )
                        }
                        // currentStationItems is replaced by a single-item list, and the same item
                        // is persisted through saveStreaming.
                        mutableListOf.add(streamingList.first())
                        service.preferences().saveStreaming(streamingList.first())
                        // This log is written only when streamingObtained was false, which is the
                        // first success or the first after AutoConnectHandler's teardown resets
                        // it.
                        if (service.streamingObtained.not()) service.tritonManager.log("streaming obtained ${streamingList.first().title}")
                        service.streamingObtained = true
                        service.currentStationItems = mutableListOf
                    }
                } else {
                    // retryScheduled ensures the runnable is posted once until a success or a
                    // disconnect clears the flag.
                    if (service.retryScheduled.not()) {
                        service.retryScheduled = true
                        service.retryHandler?.post(fm)
                    }
                }
            }
        }
    }
}
