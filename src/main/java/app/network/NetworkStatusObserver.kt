/*
 * Reports network reachability to a callback, either by handing it to the repository's status
 * source or by a check on the IO dispatcher. That check asks NetworkUtils whether a network is
 * available, then tries a short TCP connect, stores the outcome in the shared
 * NetworkUtils.connected flag and passes it to onResult.
 */
package app.network

import android.content.Context
import usecase.CoroutineLauncher
import app.common.NetworkUtils
import app.repository.NetworkRepository
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers

class NetworkStatusObserver (
    val repository: NetworkRepository,
    val appContext: Context
) : CoroutineLauncher() {

    fun observeStatus(useRealChecks: Boolean, onResult: (Boolean) -> Unit) {
        if (useRealChecks) {
            repository.statusSource.observe(onResult)
        } else {
            launch(Dispatchers.IO) {
                val localAvailable = NetworkUtils.isNetworkAvailable(appContext)
                var pingSuccess = false

                // With no local network, connected keeps its old value and false is reported.
                if (localAvailable) {
                    // Reachability check: open a TCP connection to a public DNS server, or to the
                    // host and port that the settings ser.probe.host and ser.probe.port name
                    try {
                        val socket = Socket()
                        val address = InetSocketAddress(System.getProperty("ser.probe.host", "8.8.8.8"), Integer.getInteger("ser.probe.port", 53))
                        // Timeout is 1500 ms; a timeout or refused connection throws and counts as
                        // failure.
                        socket.connect(address, 1500)
                        socket.close()
                        NetworkUtils.connected = true
                        pingSuccess = true
                    } catch (e: Throwable) {
                        pingSuccess = false
                    }
                    if (!pingSuccess) {
                        NetworkUtils.connected = false
                    }
                }

                onResult(pingSuccess)
            }
        }
    }
}
