/*
 * Confirms the held interceptor and tells the completion listener that playback ended, passing an
 * empty bundle. Either call is skipped when its holder is null.
 */
package app.player.manager

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import utils.DimensionUtils

suspend fun CoroutineScope.handleCompletedState() {
    network.TodInterceptorHolder.interceptor?.confirm()
    app.player3.TritonAdObserverCoroutine.listener?.onPlaybackCompleted(Bundle())
}
