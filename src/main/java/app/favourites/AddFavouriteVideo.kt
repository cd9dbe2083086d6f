package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteVideo use case: LibraryStore adds to the saved videos through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class AddFavouriteVideo(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
