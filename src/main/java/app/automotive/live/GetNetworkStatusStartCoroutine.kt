package app.automotive.live

/**
 * Coroutine body for [GetNetworkStatusUseCase.start].
 */
internal class GetNetworkStatusStartCoroutine(
    private val useCase: GetNetworkStatusUseCase,
    private val listener: (com.nordetor.serdata.entities.network.NetworkStatus) -> Unit,
) {
    suspend fun run() {
        // Suspends for as long as the status flow keeps emitting; each value goes to listener.
        useCase.repository.networkStatusHandler.networkStatus.collect { listener(it) }
    }
}
