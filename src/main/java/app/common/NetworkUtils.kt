package app.common

import android.content.Context
import android.net.ConnectivityManager

/**
 * The two halves of "connected": whether the platform reports a connected network, and whether
 * the last reachability probe (NetworkStatusObserver) got through.
 */
object NetworkUtils {
    @JvmField
    var connected = false

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
