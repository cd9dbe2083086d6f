// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the proxy-notification set-up only.
package com.google.firebase.messaging

import android.content.Context
import gmsrpc.GmsRpc

/**
 * The messaging client of an app. Field and method names are those of the SDK's compiled class:
 * [c] is the application context, [d] holds the RPC to Play services, [f] says whether Play
 * services shows proxied notifications, [e] hands proxied notification data over. The stand-in
 * has no Play services: proxying is off and there is no data to hand over.
 */
class FirebaseMessaging(@JvmField val c: Context) {

    class Rpcs(val rpc: GmsRpc)

    @JvmField
    val d = Rpcs(GmsRpc(c))

    fun f(): Boolean = false

    fun e() {}
}
