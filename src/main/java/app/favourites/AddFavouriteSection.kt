package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteSection use case: LibraryStore adds to the followed sections through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class AddFavouriteSection (
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
