package app.player.handlers

import app.automotive.live.GetLiveSignalUseCase
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serplayer.service.SERPlayerService
import org.koin.core.component.get

/**
 * Observer of the car's station list: each station becomes a playable item of album "STATIONS",
 * which the browse tree lists under its stations node. Its signals are the mounts of the
 * station's live signals, added as they come in (as the current station's are). kind is the
 * observer's slot on the service.
 */
class StationsCallback(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        val stations = (p0 as List<RadioStationEntity?>?).orEmpty().filterNotNull()
        val liveSignals = service.get<GetLiveSignalUseCase>()
        service.stationItems = stations.map { station ->
            val signals = mutableListOf<SERPlayerSignalEntity>()
            liveSignals.launch {
                liveSignals.requestLiveSignal(station.id, {}) { mounts ->
                    mounts.signalsMounts.forEach { signal -> signal.mounts.forEach { signals.add(SERPlayerSignalEntity.Mount(it.mount)) } }
                }
            }
            SERPlayerItemEntity.Streaming(
                id = station.id,
                title = station.name,
                artist = station.frequency,
                album = "STATIONS",
                coverUrl = "",
                signals = signals,
                radioStationName = station.name,
                radioStationNormalized = station.normalizedName
            )
        }
    }
}
