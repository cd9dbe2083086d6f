/*
 * Loads tells-you content from the repository held by TellsYouTabsUseCase and hands it to the
 * success or error callback.
 */
package app.live

import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SerTellsYouLoader(
    private val repository: TellsYouTabsUseCase,
    private val index: Int,
    private val size: Int,
    private val sections: List<String>,
    private val successAction: (CalreRioRecyclerModel.SerTellsYou.Content) -> Unit,
    private val errorAction: (ErrorEntity) -> Unit
) {

    /**
     * The repository flow runs on IO because of flowOn. Each Result passes unchanged through
     * TellsYouMappingCollector into a TellsYouContentCollector built with the use case and both
     * callbacks, and invoke suspends until the flow completes.
     */
    suspend operator fun invoke() {
        // size and sections go to the repository. index goes only to TellsYouContentCollector.
        repository.repository.getTellsYouContentFlow(
            size = size,
            sections = sections
        ).flowOn(Dispatchers.IO).collect(
            TellsYouMappingCollector(
                TellsYouContentCollector(
                    useCase = repository,
                    index = index,
                    success = successAction,
                    error = errorAction
                )
            )
        )
    }
}
