/*
 * Loads one page of news and reports it through success or error callbacks. load picks the source
 * flow, runs it on IO and collects it through MappingCollector into a ResultCollector. An Error
 * goes straight to the error callback, while a Success calls back into fetchNews, which wraps the
 * list with the page index and delivers it.
 */
package app.live

import usecase.CoroutineLauncher
import app.repository.ContentDataSource
import app.result.Result
import app.result.Result.Error
import app.result.Result.Success
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.news.SerNewsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetSerNews(
  private val repository: ContentDataSource
) : CoroutineLauncher() {

  fun load(
      page: Int,
      error: (errorEntity: ErrorEntity) -> Unit,
      success: (data: CalreRioRecyclerModel.SerNews.Content) -> Unit,
      sectionId: String
  ) {
    // Each emitted Result triggers one callback, so a flow that emits several times calls back
    // several times.
    launch {
      collectContent(
          collector = ResultCollector(
              repository = this@GetSerNews,
              index = page,
              error = error,
              success = success
          ),
          // An empty section id loads the general news, otherwise the section's news
          flow = (if (sectionId.isEmpty()) {
            repository.getSerNews()
          } else {
            repository.getSerNewsBySection(sectionId)
          }).flowOn(Dispatchers.IO)
      )
    }
  }

  internal suspend fun collectContent(
      collector: FlowCollector<Result<List<SerNewsEntity>>>,
      flow: Flow<Result<List<SerNewsEntity>>>
  ) =
      flow.collect(MappingCollector(collector))

  /**
   * Emits a single Success, and if building it throws, catch emits Error(ErrorEntity.Unknown)
   * instead. The callbacks run in the collecting coroutine, since flowOn moves only the upstream
   * block to Default.
   */
  suspend fun fetchNews(
      pageIndex: Int,
      errorAction: (errorEntity: ErrorEntity) -> Unit,
      successAction: (data: CalreRioRecyclerModel.SerNews.Content) -> Unit,
      items: List<SerNewsEntity>
  ) {
    flow<Result<CalreRioRecyclerModel.SerNews.Content>> {
      emit(Success(CalreRioRecyclerModel.SerNews.Content(pageIndex, "", items)))
    }.catch {
      emit(Error(ErrorEntity.Unknown))
    }.flowOn(Dispatchers.Default).collect { result ->
      when (result) {
        is Error -> errorAction(result.error)
        is Success -> successAction(result.value)
      }
    }
  }
}
