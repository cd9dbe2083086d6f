/*
 * Maps every throwable to one emitted Result.Error carrying ErrorEntity.Unknown; the exception
 * itself is never inspected.
 */
package app.melvatra

import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal suspend fun miviRiaErrorHandler(
    collector: FlowCollector<Result<*>>,
    @Suppress("UNUSED_PARAMETER") throwable: Throwable
) {
    collector.emit(Result.Error(ErrorEntity.Unknown))
}
