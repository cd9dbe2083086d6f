/*
 * Fetches the programs for one slug from the repository held by a GetSectionByInterest, with the
 * upstream flow moved to Dispatchers.IO. It then reports the first section of each result through
 * onSuccess, or an error through onError.
 */
package app.interest2

import ads.CallbackAdapter
import com.nordetor.ser.common.entities.ProgramsByCategoryEntity
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.result.Result

class GetSectionByInterestInvokeSuspend(
    private val getSectionByInterest: GetSectionByInterest,
    private val slug: String,
    private val onError: CallbackAdapter,
    private val onSuccess: (Any?) -> Any?
) {

    suspend fun invokeSuspend(scope: CoroutineScope) {
        getSectionByInterest.repository.getSectionByInterest(slug).flowOn(
            Dispatchers.IO
        ).collect(
            object : FlowCollector<Result<*>> {
                override suspend fun emit(value: Result<*>) {
                    // An Error result goes straight to onError with its own error, and the rest of
                    // this emission is skipped.
                    if (value is Result.Error) {
                        onError.invoke(value.error)
                        return
                    }
                    // Anything that is not an Error is taken to be a Success carrying a
                    // ProgramsByCategoryEntity. Any other data type would throw a
                    // ClassCastException inside the collector.
                    val result = value as Result.Success<*>
                    val data = result.data as ProgramsByCategoryEntity
                    // Only the first section is passed on. An empty sections list reaches onError
                    // as Unknown instead.
                    val section = data.sections.firstOrNull()
                    if (section != null) {
                        onSuccess.invoke(section)
                    } else {
                        onError.invoke(ErrorEntity.Unknown)
                    }
                }
            }
        )
    }
}
