package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The RemoveFavouritePodcast use case: LibraryStore removes from the saved podcasts through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class RemoveFavouritePodcast(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
