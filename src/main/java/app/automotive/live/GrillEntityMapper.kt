/*
 * Sits between the grill repository flow and the next collector. It converts raw grill lists into
 * domain entities and passes errors through with the same error value.
 */
package app.automotive.live

import com.nordetor.serdata.entities.GrillDomainEntity
import app.result.Result
import kotlinx.coroutines.flow.FlowCollector

// Maps a successful grill list to domain entities before passing it on
class GrillEntityMapper<T>(private val upstream: FlowCollector<T>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that isn't a Result throws ClassCastException here.
        val result = value as Result<*>
        val mappedResult: Result<*> = when(result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // The success data is assumed to be a list of GrillEntity. GrillDomainEntity.build
                // creates the domain list.
                val grillDomainEntityList = GrillDomainEntity.build(result.data as List<com.nordetor.serdata.entities.GrillEntity>)

                Result.Success(grillDomainEntityList)
            }
        }

        return upstream.emit(mappedResult as T)
    }
}
