package app.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * The device's connectivity as the splash and the player observe it.
 */
class NetworkRepository(context: Context) {

    val statusSource = StatusSource(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * Calls back true each time the default network becomes available and false each time it is
     * lost; the callback stays registered for the life of the process.
     */
    class StatusSource(private val connectivityManager: ConnectivityManager) {
        fun observe(onResult: (Boolean) -> Unit) {
            connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = onResult(true)

                override fun onLost(network: Network) = onResult(false)
            })
        }
    }
}
