package app.repository

import app.push.ActionDispatcher
import app.network2.ResponseMapper
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillEntity
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result
import java.util.Locale

/**
 * A [GrillProgramsFlow] is an object that you can use as a Flow for getting grill programs.
 *
 * @param grillRepository The grill repository.
 * @param radioStationId The radio identification.
 * @param date The date.
 *
 * @see GrillRepository
 */
class GrillProgramsFlow(private val grillRepository: GrillRepository,
                                 private val radioStationId: String,
                                 private val date: String) {

    /**
     * Invokes the flow, emitting the programs whose emission type is "normal" or "alternativa".
     *
     * @see GrillRepository
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<GrillEntity>>>) {
        // The trace is stored on the repository so that the repository's catch can stop it if the
        // request throws.
        grillRepository.trace = ActionDispatcher.createTrace("PA01-Obtener Parrilla")
        grillRepository.trace.start()
        val fetchedSchedule = grillRepository.grillService.fetchSchedules(
            radioStationId = radioStationId, date = date)
        when (val result: Result<List<GrillEntity>> = ResponseMapper.toResult(fetchedSchedule)) {
            is Result.Success -> {
                // Stopped before filtering, so the trace measures only the request and the
                // mapping.
                grillRepository.trace.stop()
                val scheduleList = mutableListOf<GrillEntity>()
                // Keeps entries whose emission type is normal or alternativa in any letter case,
                // in their original order. Locale.ROOT keeps the lowercasing independent of the
                // device language. If nothing matches, an empty list is emitted.
                result.data.forEach { schedule ->
                    if (schedule.emissionType
                            .lowercase(Locale.ROOT) == "normal" || schedule.emissionType
                            .lowercase(Locale.ROOT) == "alternativa"
                    ) {
                        scheduleList.add(schedule)
                    }
                }
                collector.emit(value = Result.Success(scheduleList))
            }
            is Result.Error -> {
                // A mapped error also stops the trace, so requests that end without an exception
                // close their trace here.
                grillRepository.trace.stop()
                collector.emit(value = Result.Error(result.error))
            }
        }
    }
}
