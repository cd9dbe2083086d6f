/*
 * Loads a station's grill schedule from the repository and reports it through error and success
 * callbacks. loadSchedule collects the repository flow in a launched coroutine, mapping results
 * through DomainMapCollector into ScheduleResultCollector, which is also given this use case.
 * processEntities stamps each domain entity with a display hour and a status on
 * Dispatchers.Default, then passes a Success, or an Unknown error on failure, to
 * ResultCallbackCollector.
 */
package app.grill.result

import app.result.Result
import app.radio2.ResultCallbackCollector
import app.repository.GrillRepository
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.text.SimpleDateFormat
import java.util.Locale

class GrillUseCase(private val repository: GrillRepository): CoroutineLauncher() {

    fun loadSchedule(programName: String,
                     day: String,
                     doOnError: (ErrorEntity) -> Unit,
                     doOnSuccess: (List<GrillDomainEntity>) -> Unit) {
        launch {
            // Results are mapped to domain entities before being routed to the callbacks.
            // programName is the station id whose schedule is asked for, day the date.
            repository.getGrillPrograms(programName, day).collect(DomainMapCollector(
                ScheduleResultCollector(this@GrillUseCase, doOnError, doOnSuccess)
            ))
        }
    }

    suspend fun processEntities(errorCallback: (ErrorEntity) -> Unit,
                                successCallback: (List<GrillDomainEntity>) -> Unit,
                                result: List<GrillDomainEntity>) {
        flow<Result<List<GrillDomainEntity>>> {
            result.forEach {
                // The input pattern reads timestamps that carry a zone offset. The output keeps
                // only hour and minute, in the default time zone.
                val hourDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

                val webDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                val date = webDateFormat.parse(it.dateStart)?.let {
                    hourDateFormat.format(it)
                }
                // A start at 09:30 local time yields "09:30h". A parse failure throws, and catch
                // below turns it into the Unknown error.
                it.hour = (date ?: "") + "h"

                // isPast is checked before isPlaying. An entity that is neither is marked pending.
                if (it.isPast) {
                    it.status = "finished"
                } else if (it.isPlaying) {
                    it.status = "direct"
                    // Alternativo, no el first programa en directo de la parrilla
                    if (it.emissionType == "Alternativo") {
                        it.isAlternative = true
                    } else it.isFirstPlaying = true
                } else if (!it.isPast) {
                    it.status = "pending"
                }
            }

            emit(Result.Success(result))
        }.catch {
            emit(Result.Error(ErrorEntity.Unknown))
        }.flowOn(Dispatchers.Default).collect(ResultCallbackCollector(errorCallback, successCallback))
    }
}
