/*
 * Watches the "sections" favourites node and reports its results to the callbacks passed to start.
 */
package app.favourites

import app.sectiondetail.ResultCollector as SectionsCollector
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository

class ObserveFavouritesSections(
    private val repository: FavouritesRepository
): CoroutineLauncher() {

    fun start(
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<String>) -> Unit
    ) {
        launch {

            // SectionsCollector is ResultCollector under an import alias; it receives each
            // emission while the launched coroutine runs.
            repository.getFavouriteByNode("sections")
                .collect(SectionsCollector(onFailure, onSuccess))
        }
    }
}
