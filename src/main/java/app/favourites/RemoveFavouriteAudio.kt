package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The RemoveFavouriteAudio use case: LibraryStore removes from the saved audios through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class RemoveFavouriteAudio(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
