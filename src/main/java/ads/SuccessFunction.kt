package ads

import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.serdata.entities.live.LiveDataEntity

/**
 * Bound success callback of the player's live-programme fetch (case 17 of CallbackFunction),
 * picked by [kind]: 11 hands the station's broadcasts to PlayerViewModel2.successDirect.
 */
class SuccessFunction(val receiver: Any?, val kind: Int) : (List<LiveDataEntity>) -> Unit {

    override fun invoke(p1: List<LiveDataEntity>) {
        when (kind) {
            11 -> (receiver as PlayerViewModel2).successDirect(p1)
            else -> throw IllegalArgumentException("SuccessFunction: unknown kind $kind")
        }
    }
}
