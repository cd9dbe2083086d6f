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
    // An error goes to onError, the saved podcast ids to sectionsCallback.
    onSuccess.repository.getFavouriteByNode("podcast")
        .collect(ResultCollector<List<String>>(onError, sectionsCallback))
}
