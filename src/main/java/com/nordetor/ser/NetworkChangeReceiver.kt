/*
 * Turns Wi-Fi state and connectivity broadcasts into a callback that runs only when a network is
 * available at that moment.
 */
package com.nordetor.ser

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION
import app.common.NetworkUtils

class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * Called with true when a network is there again.
     */
    var onNetworkChange: ((Boolean) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action are ignored.
        if (intent?.action == WIFI_STATE_CHANGED_ACTION ||
            intent?.action == CONNECTIVITY_ACTION
        ) {
            context?.let {
                // Losing the network calls nothing, so onNetworkChange only ever receives true.
                if (NetworkUtils.isNetworkAvailable(it)) {
                    onNetworkChange?.invoke(true)
                }
            }
        }
    }
}
