/*
 * Filters a station list by name with a substring match that ignores case and accents, then hands
 * the matches to a callback. The filtering runs on Dispatchers.Default. The flow emits a single
 * list, and FilterResultCollector forwards it to onResult in the collecting coroutine.
 */
package app.radio2

import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

class FilterAllStationListInvoke(
    private val owner: FilterAllStationList,
    private val query: String,
    private val stations: List<RadioStationEntity>,
    private val onResult: (List<RadioStationEntity>) -> Unit,
) {
    suspend operator fun invoke() =
        flow {
            // Keeps the stations whose name contains the query, ignoring case and accents
            val filtered = mutableListOf<RadioStationEntity>()
            stations.forEach { station ->
                val normalized = station.name.lowercase(Locale.getDefault()).let { owner.removeDiacritics(it) }
                // The query is normalized again for every station. An empty query matches every
                // name, because contains("") is true.
                val normalizedQuery = query.lowercase(Locale.getDefault()).let { owner.removeDiacritics(it) }
                // For example, the name "Café Radio" becomes "cafe radio", so the query "CAFE",
                // normalized to "cafe", matches it.
                if (normalized.contains(normalizedQuery)) {
                    filtered.add(station)
                }
            }
            emit(filtered as List<RadioStationEntity>)
        }.flowOn(Dispatchers.Default).collect(FilterResultCollector(onResult))


    class FilterResultCollector(
        private val onResult: (List<RadioStationEntity>) -> Unit,
    ) : FlowCollector<List<RadioStationEntity>> {
        // The flow emits once, so onResult runs once for each invoke that finishes filtering.
        override suspend fun emit(value: List<RadioStationEntity>) {
            onResult(value)
        }
    }
}
