/*
 * Handles one broadcast's signal response for AutoDirectManager: it stores the response under the
 * broadcast's index, then republishes every mount received so far, ordered by index, beside the
 * full broadcast list, and posts "Direct" once per response.
 */
package app.auto

import com.nordetor.serdata.entities.live.LiveSignalMountsEntity

class LiveSignalListener(
    private val manager: AutoDirectManager,
    private val position: Int
) : (LiveSignalMountsEntity) -> Unit {
    
    override fun invoke(liveSignalResponse: LiveSignalMountsEntity) {
        manager.mounts.add(Pair(position, liveSignalResponse))
        
        manager.serviceLazy.value.job?.cancel()
        
        // Mounts are appended in the order of the positions they were requested for
        manager.mounts.sortedBy { it.first }.fold(arrayListOf<LiveSignalMountsEntity>()) { acc, pair -> 
            acc.also { l -> l.add(pair.second) }
        }.run {
            manager.signalLive.postValue(Pair(manager.channels, this))
            manager.status.postValue("Direct")
        }
    }
}
