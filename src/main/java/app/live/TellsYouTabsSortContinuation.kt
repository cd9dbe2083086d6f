/*
 * Flow body for the tell-you tabs whose sort uses the nested order comparator; because sortedWith
 * is stable, entities with equal order keep their input order.
 */
package app.live

import app.result.Result
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the tabs sorted by their order, with the first one marked as selected.
 */
public class TellsYouTabsSortContinuation(
    public val entities: List<SerTellYouTabEntity>,
) : suspend (FlowCollector<Result<List<SerTellYouTabEntity>>>) -> Unit {
    public override suspend fun invoke(collector: FlowCollector<Result<List<SerTellYouTabEntity>>>) {
        val sortedList: List<SerTellYouTabEntity> =
            entities.sortedWith(
                TellsOrderComparator(),
            )
        (sortedList.get(0)).isSelected = true
        collector.emit(Result.Success(sortedList))
    }

    public class TellsOrderComparator : Comparator<SerTellYouTabEntity> {
        public override fun compare(o1: SerTellYouTabEntity, o2: SerTellYouTabEntity): Int =
            compareValues(o1.order, o2.order)
    }
}
