/*
 * Holds the favourites repository that startFavouritesObserver queries for saved podcasts.
 */
package app.podcast

import usecase.CoroutineLauncher
import favourites.FavouritesRepository

public class ObserveFavouritesOriginalPodcast(
    val repository: FavouritesRepository
) : CoroutineLauncher()
