/*
 * Receives the news results for one page and routes them to the caller's callbacks.
 */
package app.live

import app.result.Result
import app.result.Result.Error
import app.result.Result.Success
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.news.SerNewsEntity
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val repository: GetSerNews,
    private val index: Int,
    private val error: (errorEntity: ErrorEntity) -> Unit,
    private val success: (data: CalreRioRecyclerModel.SerNews.Content) -> Unit
) :
    FlowCollector<Result<List<SerNewsEntity>>> {

  /**
   * An Error calls error directly. A Success goes to GetSerNews.fetchNews with index, so the page
   * number fixed at construction tags every list this collector receives.
   */
  override suspend fun emit(value: Result<List<SerNewsEntity>>) {
    when (value) {
      is Error -> error(value.error)
      is Success -> repository.fetchNews(
          pageIndex = index,
          errorAction = error,
          successAction = success,
          items = value.value
      )
    }
  }
}
