// Stand-in for Firebase Messaging's listener that stores the proxy-retention setting once sent.
package messagingsupport

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener

class ProxyRetentionListener(private val context: Context, private val proxyRetention: Boolean) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        MessagingPreferences.get(context).edit().putBoolean("proxy_retention", proxyRetention).apply()
    }
}
