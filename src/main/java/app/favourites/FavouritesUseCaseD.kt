package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouriteSection use case (LibraryStore imports it under that name): the store adds to the followed sections through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class FavouritesUseCaseD (
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
