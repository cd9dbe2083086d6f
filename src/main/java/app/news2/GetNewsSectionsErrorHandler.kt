/*
 * Reports any failure of the news-sections flow to the onError callback as ErrorEntity.Unknown,
 * whatever the throwable was; nothing is emitted downstream.
 */
package app.news2

import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class GetNewsSectionsErrorHandler constructor(
    private val onError: (ErrorEntity) -> Unit
) {

    suspend operator fun invoke(
        flow: FlowCollector<Result<List<NewsSectionEntity>>>, throwable: Throwable
    ) {
        onError(ErrorEntity.Unknown)
    }

}
