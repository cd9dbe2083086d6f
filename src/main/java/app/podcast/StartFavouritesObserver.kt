package app.podcast

import app.mycontent.handlers.MyContentPodcastProgramsCallback
import app.mycontent.handlers.MyContentPodcastSectionsCallback
import app.sectiondetail.ResultCollector

public suspend fun startFavouritesObserver(
    onSuccess: ObserveFavouritesOriginalPodcast,
    onError: MyContentPodcastProgramsCallback,
    sectionsCallback: MyContentPodcastSectionsCallback
) {
    // Only onSuccess's repository is used here. This suspends until the favourites flow completes.
    // Each list of followed podcast ids goes to sectionsCallback, each error to onError.
    onSuccess.repository.getFavouriteByNode("podcast")
        .collect(ResultCollector<List<String>>(onError, sectionsCallback))
}
