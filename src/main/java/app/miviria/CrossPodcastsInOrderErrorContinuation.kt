/*
 * Has the signature of a flow catch handler. It emits exactly one Result.Error with
 * ErrorEntity.Unknown, whatever the cause.
 */
package app.miviria

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import com.nordetor.ser.common.entities.programDetail.MiviRiaParametersEntity

class CrossPodcastsInOrderErrorContinuation {

    // Any upstream failure is reported as an unknown error.
    suspend operator fun invoke(
        flow: FlowCollector<Result<List<MiviRiaParametersEntity>>>, cause: Throwable,
    ) {
        flow.emit(Result.Error(ErrorEntity.Unknown))
    }

}
