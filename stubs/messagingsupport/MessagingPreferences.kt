// Stand-in for Firebase Messaging's ProxyNotificationPreferences: its shared preferences.
package messagingsupport

import android.content.Context
import android.content.SharedPreferences

object MessagingPreferences {
    @JvmStatic
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}
