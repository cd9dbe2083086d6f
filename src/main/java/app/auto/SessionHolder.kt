/*
 * Keeps the car session's live-signal use case, a string queue open to concurrent access, and
 * private item and activity holders.
 */
package app.auto

import app.automotive.live.GetLiveSignalUseCase
import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SessionHolder : KoinComponent {
    
    /**
     * Resolved from Koin on first read, without locking.
     */
    val service by lazy(LazyThreadSafetyMode.NONE) {
        get<GetLiveSignalUseCase>()
    }

    val queue = java.util.concurrent.ConcurrentLinkedQueue<String>()
    private val items = arrayListOf<Any>() 
    private val active = MutableLiveData<Boolean>()      
}
