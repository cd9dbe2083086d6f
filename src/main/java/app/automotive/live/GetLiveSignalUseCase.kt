package app.automotive.live

import app.repository.ContentDataSource
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.live.LiveSignalMountsEntity
import kotlinx.coroutines.flow.flowOn

class GetLiveSignalUseCase : CoroutineLauncher {

    val repository: ContentDataSource

    constructor(repository: ContentDataSource) : super() {
        this.repository = repository
    }

    var job: li.D0_2? = null

    suspend fun fetchSignals(
        filter: app.auto.LiveSignalListener,
        settings: app.callbacks2.SwitchLambda,
        entity: LiveSignalMountsEntity
    ) {
        // flowOn moves only the upstream work onto li.V_2.a; collection stays in the caller's
        // context.
        val flow = oi.h(
            oi.u_2(SignalValueEmitter(entity, null)),
            SignalErrorHandler(3, null)
        ).flowOn(li.V_2.a)

        // Suspends until the flow completes.
        flow.collect(SignalCollector(filter, settings, 0))
    }
}
