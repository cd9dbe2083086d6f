/*
 * Turns any upstream throwable on the category flow into one Error(Unknown) emission, ignoring the
 * throwable's details.
 */
package app.firebase.config

import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class CategoriesErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<Result<List<CategoryEntity>>>, e: Throwable) = collector.run { emit(Result.Error(ErrorEntity.Unknown)) }
}
