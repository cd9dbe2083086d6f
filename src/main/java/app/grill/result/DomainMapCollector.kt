/*
 * Wraps a downstream collector of Result values. It rebuilds each Success list of grill entities
 * as domain entities through GrillDomainEntity.build, and re-emits errors with the same payload.
 */
package app.grill.result

import app.result.Result
import com.nordetor.serdata.entities.GrillDomainEntity
import kotlinx.coroutines.flow.FlowCollector

// Maps repository results to domain entities before passing them on.
class DomainMapCollector<T>(private val collector: FlowCollector<Result<*>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is cast to Result whatever T is. The data of a Success is treated as a list
        // of GrillEntity.
        val valor = when (val result = value as Result<*>) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(
                GrillDomainEntity.build(result.data as List<com.nordetor.serdata.entities.GrillEntity>)
            )
        }

        collector.emit(valor)
    }
}
