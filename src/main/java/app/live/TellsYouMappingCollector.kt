/*
 * Passes each Result of audio cover lists to a downstream collector, rebuilding Error and Success
 * around the same error and list.
 */
package app.live

import app.result.Result
import app.result.Result.Error
import app.result.Result.Success
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import kotlinx.coroutines.flow.FlowCollector

class TellsYouMappingCollector(
    private val downstream: FlowCollector<Result<List<AudioCoverCardEntity>>>
) : FlowCollector<Result<List<AudioCoverCardEntity>>> {
    /**
     * Each incoming value causes exactly one downstream emit, in arrival order, and suspends until
     * downstream returns.
     */
    override suspend fun emit(value: Result<List<AudioCoverCardEntity>>) {
        when (value) {
            is Error -> downstream.emit(Error(value.error))
            is Success -> downstream.emit(Success(value.value))
        }
    }

}
