package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteProgram use case (LibraryStore imports it under that name): the store adds to the followed programmes through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class FavouritesUseCaseC(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
