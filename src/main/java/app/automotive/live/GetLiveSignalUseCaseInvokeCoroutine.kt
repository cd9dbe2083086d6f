package app.automotive.live

class GetLiveSignalUseCaseInvokeCoroutine(
    private val useCase: GetLiveSignalUseCase,
    private val mountId: String,
    private val filter: app.auto.LiveSignalListener,
    private val settings: app.callbacks2.SwitchLambda,
) {
    suspend fun run() {
        // The mounts go to filter, a failure to settings.
        useCase.requestLiveSignal(mountId, { settings(it) }, filter)
    }
}
