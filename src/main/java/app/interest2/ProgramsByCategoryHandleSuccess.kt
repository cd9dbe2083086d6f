/*
 * Emits the entity's first section as a success into the wrapped collector; with no sections the
 * index throws, and collectPrograms maps that to Unknown.
 */
package app.interest2

import com.nordetor.ser.common.entities.SectionEntity
import app.result.Result
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class ProgramsByCategoryHandleSuccess (private val flowCollector: FlowCollector<Result<SectionEntity>>, private val entity: ProgramsByCategoryEntity) {
    suspend operator fun invoke() {
        flowCollector.emit(Result.Success(entity.sections[0]))
    }
}
