package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The RemoveFavouritePodcast use case (LibraryStore imports it under that name): the store removes from the saved podcasts through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class FavouritesUseCaseG(
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
