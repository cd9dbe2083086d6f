package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The RemoveFavouriteProgram use case: LibraryStore removes from the followed programmes through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class RemoveFavouriteProgram(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
