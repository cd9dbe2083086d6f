/*
 * Builds one news content item from the page number and entity list given at construction, and
 * emits it as a single success each time it is invoked, even when the list is empty.
 */
package app.live

import app.result.Result
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.news.SerNewsEntity
import kotlinx.coroutines.flow.FlowCollector

class SerNewsEmitBlock(
    private val nextPage: Int,
    private val data: List<SerNewsEntity>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Result<CalreRioRecyclerModel.SerNews.Content>>
    ) {
        val item = CalreRioRecyclerModel.SerNews.Content(
            nextPage,
            "",
            data
        )
        collector.emit(Result.Success(item))
    }
}
