package app.auto

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import app.automotive.live.GetNetworkStatusStartCoroutine
import app.automotive.live.GetNetworkStatusUseCase
import com.nordetor.serdata.entities.network.NetworkStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The network status the player service follows for the car: NONE makes the browse tree show the
 * no-connection item.
 */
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
    val networkStatus =
        MutableLiveData<NetworkStatus>(NetworkStatus.NONE)

    /** The following that start began; stop ends it, and its network callback with it. */
    private var following: Job? = null

    /** Starts following the network: the first status arrives as soon as it is known. */
    fun start() {
        // A connected device counts as online until the first status arrives.
        if (connectivity.activeNetwork != null) networkStatus.value = NetworkStatus.WIFI
        val useCase = apiLazy.value
        following = useCase.launch {
            GetNetworkStatusStartCoroutine(useCase) { status -> networkStatus.postValue(status) }.run()
        }
    }

    /** Stops following the network. */
    fun stop() {
        following?.cancel()
    }
}
