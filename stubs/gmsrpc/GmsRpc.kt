// Stand-in for Firebase Messaging's GmsRpc (requests to Google Play services).
package gmsrpc

import android.content.Context

/** The RPC channel to Play services: its context and the installed Play services metadata. */
class GmsRpc(val context: Context) {
    /** With no Play services installed, the version code is 0. */
    class Metadata {
        fun versionCode(): Int = 0
    }

    val metadata = Metadata()
}
