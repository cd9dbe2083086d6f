/*
 * Turns live schedule entries and the station's signal mounts into player streaming items. Only
 * entries whose emission type is "especial" or "normal" produce items, and they keep their input
 * order. Every item gets the same signal list, built from every configured signal. A single
 * "especial" check over the whole input sets one isSpecial flag that all items share. The item's
 * stationName field holds the entry's presenterName, and the stationName argument reaches only the
 * attributes map. Empty input, or input with no matching types, yields an empty list.
 */
package app.live

import app.emission.getEmissionType
import usecase.CoroutineLauncher as BaseUseCase
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.live.LiveSignalEntity
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import com.nordetor.serdata.entities.live.MountsEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity.Streaming
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity

public class LiveStreamItemMapper() : BaseUseCase() {
    public companion object {
        @JvmStatic
        public fun buildStreamingItems(
            liveData: List<LiveDataEntity>,
            mounts: LiveSignalMountsEntity,
            stationName: String,
        ): ArrayList<Streaming> {
            val urlList: ArrayList<Streaming> = ArrayList()
            // Scanned over the unfiltered liveData, so one "especial" entry marks every produced
            // item as special; for example, entries [normal, especial] give two items that both
            // have isSpecial true.
            val hasEspecialEmission: Boolean =
                (liveData.find({ item: LiveDataEntity -> getEmissionType(item) == "especial" }) != null)
            val streamItemsFilter: ArrayList<LiveDataEntity> = ArrayList()
            // Entries with any other emission type are dropped here and never become items.
            liveData.forEach(
                { item: LiveDataEntity ->
                    if (getEmissionType(item) == "especial" ||
                        getEmissionType(item) == "normal"
                    ) {
                        streamItemsFilter.add(item)
                    }
                }
            )
            streamItemsFilter.forEach(
                { streamItem: LiveDataEntity ->
                    val liveStreamUrlList: ArrayList<SERPlayerSignalEntity> = ArrayList()
                    // Built anew for each item but from the same mounts, so all items carry equal
                    // signal lists. A signal with mounts adds one Mount per mount and no Url, and
                    // only a signal with no mounts adds its url. For signals [A with m1, m2; B
                    // with none] the list is [Mount(m1), Mount(m2), Url(B.url)], and an empty
                    // signalsMounts leaves it empty.
                    mounts.signalsMounts.forEach(
                        { streamingSignal: LiveSignalEntity ->
                            if (streamingSignal.mounts.isNotEmpty()) {
                                streamingSignal.mounts.forEach(
                                    { mount: MountsEntity ->
                                        liveStreamUrlList.add(
                                            SERPlayerSignalEntity.Mount(mount.mount)
                                        )
                                    }
                                )
                            } else {
                                liveStreamUrlList.add(SERPlayerSignalEntity.Url(streamingSignal.url))
                            }
                        }
                    )
                    // programId is stringified, and start, end and stationName are carried in the
                    // attributes map.
                    val streamingItem: Streaming =
                        Streaming(
                            id = streamItem.radioStationId,
                            programScheduleId = streamItem.programId.toString(),
                            programName = streamItem.programName,
                            stationName = streamItem.presenterName,
                            programType = "",
                            imageUrl = streamItem.programScheduleImage,
                            signals = liveStreamUrlList,
                            videoUrl = streamItem.videoUrl,
                            attributes =
                                hashMapOf<String, String>(
                                    "start" to util.TextFormats.parseScheduleTime(streamItem.startTime)
                                        .toString(),
                                    "end" to util.TextFormats.parseScheduleTime(streamItem.endTime)
                                        .toString(),
                                    "stationName" to stationName,
                                ),
                            programEmail = streamItem.programEmail,
                            programWhatsapp = streamItem.programWhatsapp,
                            radioStationNormalizedName = streamItem.radioStationNormalizedName,
                            radioStationName = streamItem.radioStationName,
                            isSpecial = hasEspecialEmission,
                        )
                    urlList.add(streamingItem)
                }
            )
            return urlList
        }
    }
}
