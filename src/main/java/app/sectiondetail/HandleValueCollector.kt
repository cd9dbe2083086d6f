/*
 * Emits the stored list, of any element type, once as Result.Success into the invoking collector.
 */
package app.sectiondetail

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

class HandleValueCollector(private val items: ArrayList<*>) : suspend (FlowCollector<Result<*>>) -> Unit {

    override suspend fun invoke(receiver: FlowCollector<Result<*>>) {
        receiver.emit(Result.Success(data = items))
    }
}
