package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The RemoveFavouriteVideo use case: LibraryStore removes from the saved videos through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class RemoveFavouriteVideo(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
