package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteProgram use case: LibraryStore adds to the followed programmes through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class AddFavouriteProgram(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
