package app.automotive.live

/**
 * Coroutine body for [GetNetworkStatusUseCase.start].
 */
class GetNetworkStatusStartCoroutine(
    private val useCase: GetNetworkStatusUseCase,
    private val listener: app.callbacks2.LambdaCallback,
) {
    suspend fun run() {
        // Suspends for as long as the status flow keeps emitting; each value goes to
        // LoginNavigator.
        useCase.repository.getNetworkStatusHandler().flow.collect(
            LoginNavigator(listener)
        )
    }
}
