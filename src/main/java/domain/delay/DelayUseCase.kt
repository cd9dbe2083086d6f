package domain.delay

/**
 * The splash's wait, handed to its view model; the view model waits with kotlinx.coroutines.delay.
 */
class DelayUseCase
