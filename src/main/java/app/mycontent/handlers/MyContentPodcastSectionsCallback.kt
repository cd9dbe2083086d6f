/*
 * Routes a followed-content result by mode. Mode 0 treats the result as followed podcast
 * identifiers and loads those podcasts. Any other mode expects an ErrorEntity and fetches sections
 * with an empty list, so the sections part still completes. Both branches hand results to the
 * state holder's manageError and a matching success handler.
 */
package app.mycontent.handlers

import app.followed.FollowedPodcasts
import app.followed.GetFollowedSections
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.serdata.entities.ErrorEntity

class MyContentPodcastSectionsCallback(val viewModel: MyContentViewModel, val mode: Int) : (Any?) -> Unit{
    override fun invoke(getProgramsFollowedResponse: Any?) {
        when (mode) {
            0 -> {
                val podcastsFollowed = getProgramsFollowedResponse as List<*>

                val myContentStateHolder = viewModel.stateHolder

                val programsNode = viewModel.stateHolder.videosDependency.value as FollowedPodcasts
                // The List<String> cast is unchecked because of erasure, so wrong element types
                // only surface when the loader reads them.
                programsNode.loadPodcasts(podcastsFollowed as List<String>,
                        myContentStateHolder::manageError, myContentStateHolder::managePodcastSuccess)
            }
            else -> {
                // On error the sections are loaded with an empty list
                getProgramsFollowedResponse as ErrorEntity

                val myContentStateHolder = viewModel.stateHolder

                // An empty list is fetched instead of skipping the call, so manageSectionsSuccess
                // or manageError still runs for this part.
                val sectionsNode = viewModel.stateHolder.sectionsDependency.value as GetFollowedSections
                sectionsNode.fetchSections(emptyList(),
                        myContentStateHolder::manageError, myContentStateHolder::manageSectionsSuccess)
            }
        }
    }
}
