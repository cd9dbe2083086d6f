package app.player.handlers

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serplayer.service.SERPlayerService

/**
 * Observer of the car's station list: each station becomes a playable item of album "STATIONS",
 * which the browse tree lists under its stations node. kind is the observer's slot on the service.
 */
class StationsCallback(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        val stations = (p0 as List<RadioStationEntity?>?).orEmpty().filterNotNull()
        service.stationItems = stations.map { station ->
            SERPlayerItemEntity.Streaming(
                id = station.id,
                title = station.name,
                artist = station.frequency,
                album = "STATIONS",
                coverUrl = "",
                signals = emptyList(),
                radioStationName = station.name,
                radioStationNormalized = station.normalizedName
            )
        }
    }
}
