package app.sectiondetail

import app.result.Result
import kotlinx.coroutines.flow.FlowCollector as d_2
import java.util.ArrayList

/**
 * This emits the captured list once as Success, even when the list is empty.
 */
class HandleValueCollector(private val items: ArrayList<*>) : suspend (d_2<Result<*>>) -> Unit {

    override suspend fun invoke(receiver: d_2<Result<*>>) {
        receiver.emit(Result.Success(data = items))
    }
}
