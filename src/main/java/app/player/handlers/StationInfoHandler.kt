/*
 * Kind 0 stores a radio station's id on the service and its name in preferences under
 * "radioStationName". Any other kind turns a network status into the connectionStatus text that
 * AutoConnectHandler includes in its disconnect log.
 */
package app.player.handlers

import com.nordetor.serdata.entities.network.NetworkStatus
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serplayer.service.SERPlayerService

class StationInfoHandler(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val result = p0 as RadioStationEntity
                service.radioStationId = result.id
                val preferences = service.preferences()
                val name = result.name
                val editor = preferences.localDataSource.editor
                editor.putString("radioStationName", name)
                editor.apply()
            }
            else -> {
                val status = p0 as NetworkStatus
                // Only NONE maps to the offline text. Every other status counts as connected.
                service.connectionStatus = if (status == NetworkStatus.NONE) "Sin conexión" else "Conectado"
            }
        }
    }
}
