/*
 * Collects the repository's radio station flow into a RegistrationCallbackWrapper built from
 * query, options and 8, and suspends until that flow completes.
 */
package app.automotive.live

import app.interest2.RegistrationCallbackWrapper

class GetRadioStationsInvokeCoroutine(
    private val useCase: GetRadioStationsUseCase,
    private val query: ads.SwitchFunction,
    private val options: app.callbacks2.ActionDispatcher,
) {
    suspend fun run() {
        useCase.repository.getRadioStations()
            .collect(RegistrationCallbackWrapper(query, options, 8))
    }
}
