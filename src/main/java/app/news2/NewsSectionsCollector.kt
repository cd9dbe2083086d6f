/*
 * Dispatches news-section Results to callbacks: errors go to onError, an empty list also counts as
 * an error, and a non-empty list has its first section marked selected before onSuccess.
 */
package app.news2

import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

internal class NewsSectionsCollector constructor(
    private val onError: (ErrorEntity) -> Unit,
    private val onSuccess: (List<NewsSectionEntity>) -> Unit
) : FlowCollector<Result<List<NewsSectionEntity>>> {

    override suspend fun emit(value: Result<List<NewsSectionEntity>>) {
        when (value) {
            is Result.Error -> {
                onError(value.error)
            }
            is Result.Success -> {
                val result = value.data
                // For example, a success with zero sections reaches onError(ErrorEntity.Unknown),
                // so onSuccess receives at least one section.
                when (result.isEmpty()) {
                    true -> onError(ErrorEntity.Unknown)
                    false -> {
                        // Changes the entity in place, so the caller gets the list with its first
                        // section preselected.
                        result[0].isSelected = true
                        onSuccess(result)
                    }
                }
            }
        }
    }
}
