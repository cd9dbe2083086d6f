package app.automotive.live

import login.ResultCollector

class GetLiveSignalUseCaseInvokeCoroutine(
    private val useCase: GetLiveSignalUseCase,
    private val mountId: String,
    private val filter: app.auto.LiveSignalListener,
    private val settings: app.callbacks2.SwitchLambda,
) {
    suspend fun run() {
        // Each repository emission passes through LiveSignalMappingCollector before
        // ResultCollector sees it.
        useCase.repository.getLiveSignal(mountId)
            .collect(LiveSignalMappingCollector(ResultCollector(useCase, filter, settings, 5)))
    }
}
