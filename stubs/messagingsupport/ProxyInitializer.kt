// Stand-in for Firebase Messaging's ProxyNotificationInitializer.
package messagingsupport

import android.content.Context

/** Enables Play services' proxied notifications; with no Play services there is nothing to enable. */
object ProxyInitializer {
    @JvmStatic
    fun initialize(context: Context) {}
}
