/*
 * Emits the held list of audio entities exactly once, wrapped in a success result, to the
 * collector passed to invoke.
 */
package app.sectiondetail

import app.result.Result
import com.nordetor.ser.domain.entities.DetailDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class AudioValueEmitter(
    private val audios: List<DetailDomainEntity.AudioDomainEntity>
) {
    suspend operator fun invoke(
        emitter: FlowCollector<Result<List<DetailDomainEntity.AudioDomainEntity>>>
    ) {
        emitter.emit(Result.Success(audios))
    }
}
