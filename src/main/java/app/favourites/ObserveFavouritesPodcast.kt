/*
 * Watches the "podcast" favourites node; start launches a coroutine that collects it.
 */
package app.favourites

import app.sectiondetail.ResultCollector
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository

class ObserveFavouritesPodcast ( private val repository: FavouritesRepository) : CoroutineLauncher() {

    fun start(
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<String>) -> Unit
    ) {
        launch {
            // Results reach onFailure or onSuccess only through the ResultCollector that wraps
            // both callbacks.
            repository.getFavouriteByNode("podcast").collect(ResultCollector(onFailure, onSuccess))
        }
    }
}
