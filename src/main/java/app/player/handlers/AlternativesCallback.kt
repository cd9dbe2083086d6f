package app.player.handlers

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.service.SERPlayerService

/**
 * Observer of the alternative emissions loaded for the car: they become the service's
 * alternativeItems, which follow the current stations in the playlist. kind is the observer's
 * slot on the service.
 */
class AlternativesCallback(
    val service: SERPlayerService,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        service.alternativeItems = (p0 as List<SERPlayerItemEntity>?).orEmpty()
    }
}
