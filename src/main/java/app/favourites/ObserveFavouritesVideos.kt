/*
 * Watches the "videos" favourites node and reports its results to the callbacks passed to start.
 */
package app.favourites

import app.sectiondetail.ResultCollector as VideosCollector
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import favourites.FavouritesRepository

class ObserveFavouritesVideos(
    private val repository: FavouritesRepository
): CoroutineLauncher() {

    fun start(
        onFailure: (ErrorEntity) -> Unit,
        onSuccess: (List<String>) -> Unit
    ) {
        launch {

            // VideosCollector is ResultCollector under an import alias; it receives each emission
            // while the launched coroutine runs.
            repository.getFavouriteByNode("videos")
                .collect(VideosCollector(onFailure, onSuccess))
        }
    }
}
