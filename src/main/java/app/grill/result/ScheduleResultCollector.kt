/*
 * Routes each result of a schedule request to the caller: an error goes straight to the error
 * callback, while success data is cast to a list and handed, with both callbacks, to
 * GrillUseCase.processEntities.
 */
package app.grill.result

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class ScheduleResultCollector(private val useCase: GrillUseCase,
                       private val errorCallback: (ErrorEntity) -> Unit,
                       private val succesCallback: (List<GrillDomainEntity>) -> Unit) :
    FlowCollector<Result<*>> {

    /**
     * With Result<*>, the cast below checks at runtime only that the data is a List, not the
     * element type.
     */
    override suspend fun emit(value: Result<*>) {
            when (value) {
                is Result.Error -> {
                    // The error is passed on as it came, without going through useCase.
                    errorCallback(value.error)
                }
                is Result.Success -> {
                    // The data must be the List of GrillDomainEntity built by DomainMapCollector;
                    // success reaches succesCallback only after processEntities.
                    useCase.processEntities(errorCallback, succesCallback, value.data as List<GrillDomainEntity>)
                }
            }
        }
    }
