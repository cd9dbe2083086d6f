/*
 * Loads the programs of one station and puts them in front of the programs held in
 * ProgramsByStationUseCase. It then merges in any ads already loaded and hands the list to
 * callback. Errors from the repository go to onFetchError unchanged.
 */
package app.cover2

import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.result.Result

class GetProgramsByStationInvoke(
    private val useCase: ProgramsByStationUseCase,
    private val station: RadioStationEntity,
    private val onFetchError: (ErrorEntity) -> Unit,
    private val callback: (List<ProgramEntity?>) -> Unit
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {

        useCase.serPodRepository.getProgramsByStation(station.id)
            .flowOn(Dispatchers.IO)
            .collect(object : FlowCollector<Result<List<ProgramEntity?>>> {


                override suspend fun emit(value: Result<List<ProgramEntity?>>) {
                    when(value) {
                        is Result.Error -> {
                            val error = (value as Result.Error).error
                            onFetchError(error)
                        }
                        is Result.Success -> {
                            val programs: List<ProgramEntity?> = (value as Result.Success).data
                            if(programs.isNotEmpty()) {
                                // New programs go before any already held; run clears the list
                                // before launching, so on a first emission this is just the loaded
                                // list.
                                useCase.programs = programs.plus(useCase.programs)
                                // Covers the case where the ads arrived first and their merge had
                                // no programs to work on.
                                useCase.mergeAds()
                                callback.invoke(useCase.programs)
                            }
                            else {
                                // A successful load with no programs still reaches callback, with
                                // whatever list is held.
                                callback.invoke(useCase.programs)
                            }
                        }
                    }
                }

            })
    }

}
