/*
 * Collects the repository's SER covers through GetCoverSERMapCollector, which forwards each result
 * into a ResultHandler built from the use case, both callbacks and the constant 4.
 */
package app.news2

import app.ui.handlers.SwitchFunction1
import app.interest2.ResultHandler
import ads.CallbackAdapter

class GetCoverSERInvoke(
    private val sourceUseCase: GetCoverSERInvokeRepo,
    private val request: CallbackAdapter,
    private val onResult: SwitchFunction1
) {
    suspend operator fun invoke() {

        sourceUseCase.repository.fetchCoverSer()
            .collect(GetCoverSERMapCollector(
                ResultHandler(
                    sourceUseCase,
                    request,
                    onResult,
                    4
                )
            ))

    }
}
