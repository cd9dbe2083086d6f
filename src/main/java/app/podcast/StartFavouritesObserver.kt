package app.podcast

import app.mycontent.handlers.MyContentPodcastProgramsCallback
import app.mycontent.handlers.MyContentPodcastSectionsCallback

public suspend fun startFavouritesObserver(
    onSuccess: ObserveFavouritesOriginalPodcast,
    onError: MyContentPodcastProgramsCallback,
    sectionsCallback: MyContentPodcastSectionsCallback
) {
    // Only onSuccess's repository is used here. This suspends until the favourites flow completes.
    onSuccess.repository.getFavouriteByNode("podcast")
        .collect(StartFavouritesObserver(onError, sectionsCallback, 0))
}
