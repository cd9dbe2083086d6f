/*
 * Waits five seconds after a loss and sends NetworkStatus.NONE only if no network has become
 * active meanwhile, so a quick reconnect produces no NONE report.
 */
package app.network3

import android.util.Log
import app.callbacks.CoroutineStartCallback
import com.nordetor.serdata.entities.network.NetworkStatus
import kotlinx.coroutines.delay

internal suspend fun loseConnection(networksManager: NetworkStatusHandler.NetworksAvailableManager,
                            statusSender: CoroutineStartCallback) {
   delay(5 * 1000)

   if (networksManager.activeNetworks.isEmpty()) {
      Log.d("NetworkStatusHandler", "no connections active!")
      statusSender.invoke(NetworkStatus.NONE)
   }
}
