/*
 * Watches the "programs" favourites node and reports its results to the callbacks passed to start.
 */
package app.favourites

import app.sectiondetail.ResultCollector as ProgramsCollector
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository

class ObserveFavouritesPrograms(
    private val repository: FavouritesRepository
): CoroutineLauncher() {

    fun start(
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<String>) -> Unit
    ) {
        launch {

            // ProgramsCollector is ResultCollector under an import alias; it receives each
            // emission while the launched coroutine runs.
            repository.getFavouriteByNode("programs")
                .collect(ProgramsCollector(onFailure, onSuccess))
        }
    }
}
