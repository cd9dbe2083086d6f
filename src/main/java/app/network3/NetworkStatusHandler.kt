/*
 * Turns connectivity callbacks for trusted, internet-capable Wi-Fi or cellular networks into a
 * Flow of NetworkStatus values. Collecting networkStatus registers a NetworkAvailableCallback, and
 * closing the collection unregisters it. The callback keeps a shared list of active network
 * strings in NetworksAvailableManager. onAvailable adds to that list and emits the network's
 * transport type. onLost removes from it and starts a delayed check that emits NONE only if the
 * list is still empty.
 */
package app.network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import app.callbacks.CoroutineStartCallback
import com.nordetor.serdata.entities.network.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

internal class NetworkStatusHandler(context: Context) {

   val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
   val networksManager = NetworksAvailableManager(context)
   /**
    * This is assigned only once networkStatus is collected, so reading it earlier throws
    * UninitializedPropertyAccessException.
    */
   lateinit var networkCallback: NetworkAvailableCallback

   val networkStatus: Flow<NetworkStatus>

   init {
      val networkRequest = NetworkRequest.Builder()
         .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
         .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
         .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
         .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
         .build()

      // callbackFlow is cold, so each new collector registers its own callback and overwrites
      // networkCallback.
      networkStatus = callbackFlow<NetworkStatus> {
         val callback = NetworkAvailableCallback(this@NetworkStatusHandler, this)
         networkCallback = callback

         connectivityManager.registerNetworkCallback(networkRequest, callback)

         awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
      }
   }

   class NetworkAvailableCallback(private val handler: NetworkStatusHandler, private val scope: ProducerScope<NetworkStatus>) :
      ConnectivityManager.NetworkCallback() {

      override fun onAvailable(network: Network) {
         val networksManager = handler.networksManager

         // The empty check runs before the add, so the restore message is logged only for the
         // first network after none were active.
         if (networksManager.activeNetworks.isEmpty()) Log.d("NetworkStatusHandler", "restoring connection!")
         networksManager.activeNetworks.add(network.toString())

         // Wi-Fi is tested before cellular, so a network reporting both transports emits WIFI, and
         // missing capabilities fall back to NONE.
         val connectionType = networksManager.connectivityManager.getNetworkCapabilities(network)
            ?.let {
               when {
                  it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)    -> NetworkStatus.WIFI
                  it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.CELLULAR
                  else -> NetworkStatus.NONE
               }
            } ?: NetworkStatus.NONE

         Log.d("NetworkStatusHandler", "onAvailable current $connectionType")
         // trySend does not suspend the system callback, and if the channel cannot accept the
         // value, that status is dropped.
         scope.trySend(connectionType)
      }

      override fun onLost(network: Network) {
         val networksManager = handler.networksManager
         val statusSender = CoroutineStartCallback(scope, 5)

         // Removal matches on the same toString() form used in onAvailable, and only the first
         // matching entry is removed.
         networksManager.activeNetworks.remove(network.toString())
         // Runs on a fresh scope outside the flow, so the five-second check still fires after this
         // callback returns.
         CoroutineScope(Dispatchers.Default).launch { loseConnection(networksManager, statusSender) }
      }
   }

   class EmptyMarker

   class NetworksAvailableManager(context: Context) {
      val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      /**
       * Holds network.toString() values, and the list being empty is what loseConnection treats as
       * no connection.
       */
      val activeNetworks = ArrayList<String>()
   }
}
