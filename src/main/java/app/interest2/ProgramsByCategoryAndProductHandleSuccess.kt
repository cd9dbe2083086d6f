/*
 * Emits the first section of the first entity as a success into the wrapped collector; an empty
 * list or an empty section list throws instead of emitting.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class ProgramsByCategoryAndProductHandleSuccess (private val flowCollector: FlowCollector<Result<SectionEntity>>, private val entities : List<ProgramsByCategoryEntity>) {
    suspend operator fun invoke() {
        flowCollector.emit(Result.Success(entities[0].sections[0]))
    }
}
