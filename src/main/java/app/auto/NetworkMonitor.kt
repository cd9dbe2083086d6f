package app.auto

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData as v
import app.automotive.live.GetNetworkStatusUseCase
import com.nordetor.serdata.entities.network.NetworkStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NetworkMonitor(context: Context) : KoinComponent {

    /**
     * Looked up when the object is built, so the context must already allow system services.
     */
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetNetworkStatusUseCase>()
    }

    /**
     * Starts as NONE until a status is set.
     */
    private val networkStatus =
        v<NetworkStatus>(NetworkStatus.NONE)
}
