package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteAudio use case: LibraryStore adds to the saved audios through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class AddFavouriteAudio(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
