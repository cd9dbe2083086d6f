package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteAudio use case (LibraryStore imports it under that name): the store adds to the saved audios through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class FavouritesUseCaseA(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
