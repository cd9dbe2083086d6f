/*
 * Sends a station's schedule dates to the analytics scheduler: the schedule is loaded for the
 * current time, each event gives its end date, alternative broadcasts give their start date too,
 * and the sorted dates go to Analytics.schedule, whose result reaches completion.
 */
package app.auto

import app.analytics.Analytics
import app.dates.AppContextProvider
import util.TimeFormatter
import com.nordetor.serdata.entities.GrillDomainEntity
import kotlinx.coroutines.CompletableDeferred

internal suspend fun AutoDirectManager.runAutoLiveRefresh(
    radioId: String,
    completion: (Boolean) -> Unit
) {
    val now = AppContextProvider.now()

    // Bridges the callback load into this suspend function; an error completes it exceptionally,
    // so await throws and completion is never called.
    val deferred = CompletableDeferred<List<GrillDomainEntity>>()
    repoLazy.value.loadSchedule(radioId, TimeFormatter.formatTimeStampToString(now), { items ->
        deferred.complete(items)
    }, { err ->
        deferred.completeExceptionally(Throwable(err))
    })
    val events = deferred.await()

    val dates = events
        .flatMap { e ->
            val endDateFromNbf = AppContextProvider.parse(e.dateEnd) ?: AppContextProvider.defaultDate
            // Dates that do not parse fall back to defaultDate.
            val startDate = AppContextProvider.parse(e.dateStart) ?: AppContextProvider.defaultDate

            if (e.emissionType.equals("alternativa", true)) {
                listOf(endDateFromNbf, startDate)
            } else {
                listOf(endDateFromNbf)
            }
        }
        .sorted()

    Analytics.schedule("auto", dates) { ok ->
        completion.invoke(ok)
    }
}
