package app.cover2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import login.ResultCollector

class GetSectionsInvoke(
    private val useCase: CoverPageLoader,
    private val section: (Nothing) -> Unit,
    private val callback: (Nothing) -> Unit,
) {

    /**
     * Section results from the repository are read on IO, and the ResultCollector handles them in
     * the caller's context.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {

        useCase.repository.getScreenSections()
            .flowOn(Dispatchers.IO)
            .collect(
                ResultCollector(
                    useCase,
                    section,
                    callback,
                    7,
                )
            )

    }
}
