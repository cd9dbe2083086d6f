package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The RemoveFavouriteSection use case: LibraryStore removes from the followed sections through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class RemoveFavouriteSection(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
