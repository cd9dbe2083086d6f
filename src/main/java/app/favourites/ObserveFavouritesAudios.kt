/*
 * Watches the "audios" favourites node, reporting results through the onFailure and onSuccess
 * callbacks given to start.
 */
package app.favourites

import app.sectiondetail.ResultCollector
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository

class ObserveFavouritesAudios(
    private val repository: FavouritesRepository
): CoroutineLauncher() {

    fun start(
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<String>) -> Unit
    ) {
        launch {

            // Each emission goes to a ResultCollector built from both callbacks, inside the
            // coroutine that start launches.
            repository.getFavouriteByNode("audios")
                .collect(ResultCollector(onFailure, onSuccess))
        }
    }
}
