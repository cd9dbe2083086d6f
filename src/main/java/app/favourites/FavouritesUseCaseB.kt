package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * The AddFavouritePodcast use case (LibraryStore imports it under that name): the store adds to the saved podcasts through
 * the FavouritesRepository it holds, reading its cached ids and saving the new list.
 */
class FavouritesUseCaseB (
  val repository: FavouritesRepository
) : CoroutineLauncher() {
}
