package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouritePodcast use case: LibraryStore adds to the saved podcasts through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class AddFavouritePodcast (
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
