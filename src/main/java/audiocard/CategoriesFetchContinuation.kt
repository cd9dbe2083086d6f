/*
 * Loads the category list once and hands the outcome to onSuccess or onError through
 * CategoriesCollector.
 */
package audiocard

import app.audio.CategoriesCollector
import app.detail.audio.ActionDispatcher
import app.firebase.config.CategoriesConfigFetcher
import app.firebase.config.CategoriesErrorEmitter
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Suspends until the flow completes. flowOn moves the upstream fetch onto Dispatchers.IO, while
 * both callbacks run in the caller's context.
 */
suspend fun fetchCategories(
    viewModel: CategoriesViewModel,
    onError: (ErrorEntity) -> Unit,
    onSuccess: (List<CategoryEntity>) -> Unit
) {
    // Builds the categories flow from the repository and wraps it with the error handler.
    oi.h(
        oi.e_2.a(CategoriesConfigFetcher(ActionDispatcher(viewModel, 11), viewModel.repository, null)),
        CategoriesErrorEmitter(3, null)
    )
        .flowOn(Dispatchers.IO)
        .collect(CategoriesCollector(onError, onSuccess))
}
