/*
 * After the given delay, leaves ad mode and sends an empty cue bundle to the cue listener, unless
 * a newer ad bundle has replaced this one in the meantime.
 */
package app.player.manager

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.startAdvert(manager: PlayerManager, delayMillis: Int, bundle: Bundle) {
    delay(delayMillis.toLong())
    if (manager.adBundle == bundle) {
        manager.adBundle = Bundle()
        manager.setAdMode(false)
        app.player3.TritonCueObserverCoroutine.listener?.onTritonCue(manager.adBundle)
    }
}
