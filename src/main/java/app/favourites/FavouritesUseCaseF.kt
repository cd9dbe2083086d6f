package app.favourites

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * Declares no members; callers reach only what CoroutineLauncher itself exposes.
 */
class FavouritesUseCaseF(
  private val repository: FavouritesRepository
) : CoroutineLauncher() {
}
