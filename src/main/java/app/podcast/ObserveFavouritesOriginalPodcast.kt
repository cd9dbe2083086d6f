package app.podcast

import app.coroutines.CoroutineLauncher
import favourites.FavouritesRepository

/**
 * Holds the favourites repository that startFavouritesObserver reads podcast favourites from.
 */
public class ObserveFavouritesOriginalPodcast(
    val repository: FavouritesRepository
) : CoroutineLauncher()
