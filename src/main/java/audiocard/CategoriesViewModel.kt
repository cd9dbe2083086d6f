/*
 * Holds the LowDelayRepository that fetchCategories reads from, plus a nullable producer slot for
 * category results.
 */
package audiocard

import app.firebase.config.LowDelayRepository
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import app.result.Result
import usecase.CoroutineLauncher
import kotlinx.coroutines.channels.ProducerScope

class CategoriesViewModel(
    val repository: LowDelayRepository
) : CoroutineLauncher() {
    var resultFlow: ProducerScope<in Result<List<CategoryEntity>>>? = null
}
