/*
 * Holds three use cases resolved lazily from Koin for the car, along with the lists, queue and
 * LiveData holders of a queue of items; every member is private and starts out empty.
 */
package app.auto

import app.automotive.live.GetGrillUseCase
import app.automotive.live.GetLiveSignalUseCase
import app.automotive.live.LiveDataUseCase
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.GrillDomainEntity
import java.util.concurrent.ConcurrentLinkedQueue
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class QueueManager : KoinComponent {

    private val repoLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetLiveSignalUseCase>()
    }

    private val catalogLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<GetGrillUseCase>()
    }

    private val apiLazy = lazy(LazyThreadSafetyMode.NONE) {
        get<LiveDataUseCase>()
    }

    private val _streamQueue = arrayListOf<String>()

    private var catalogToLoad = arrayListOf<Any>()
    private var radiosToLoad = arrayListOf<GrillDomainEntity>()
    private val pendingItems = arrayListOf<Any>()
    private val items = MutableLiveData<ArrayList<Any>>()
    /**
     * Unlike the ArrayLists, a ConcurrentLinkedQueue can be offered to and polled from several
     * threads without outside locking.
     */
    private val queue = ConcurrentLinkedQueue<String>()
    private var loopback = MutableLiveData<String?>()

}
