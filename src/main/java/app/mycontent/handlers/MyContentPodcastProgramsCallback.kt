/*
 * Routes a followed-content result by mode. Mode 0 expects an ErrorEntity and still loads
 * podcasts, with an empty list, so the podcasts part gets a result even after a failure. Any other
 * mode casts the result to followed program identifiers and loads those programs. Both branches
 * report back through the state holder's manageError and the matching success handler.
 */
package app.mycontent.handlers

import app.followed.FollowedPodcasts
import app.followed.FollowedPrograms
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.serdata.entities.ErrorEntity

class MyContentPodcastProgramsCallback(val viewModel: MyContentViewModel, val mode: Int) : (Any?) -> Unit{
    override fun invoke(getFollowedPodcastsResponse: Any?) {
        when (mode) {
            0 -> {
                // On error the podcasts are loaded with an empty list
                getFollowedPodcastsResponse as ErrorEntity

                val myContentStateHolder = viewModel.stateHolder

                // The podcast loader is read from videosDependency, so that dependency's value
                // must be a FollowedPodcasts instance.
                val programsNode = viewModel.stateHolder.videosDependency.value as FollowedPodcasts
                programsNode.loadPodcasts(emptyList(),
                        myContentStateHolder::manageError, myContentStateHolder::managePodcastSuccess)
            }
            else -> {
                // The element type is erased at runtime, so the later List<String> cast is
                // unchecked and a non-String element only fails when it is read.
                val programsFollowed = getFollowedPodcastsResponse as List<*>

                val myContentStateHolder = viewModel.stateHolder

                val programsNode = myContentStateHolder.followedProgramsDependency.value as FollowedPrograms
                programsNode.loadPrograms(programsFollowed as List<String>,
                        myContentStateHolder::manageError, myContentStateHolder::manageProgramsSuccess)
            }
        }
    }
}
