/*
 * Routes a player-state result by mode. Mode 0 stores the SERStateEntity on the view model, then
 * asks it to load content for that entity. Any other mode expects an ErrorEntity and fetches
 * followed videos with an empty list, so the videos part still reports success or error.
 */
package app.mycontent.handlers

import app.followed.GetFollowedVideos
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity

internal class MyContentStateCallback(val viewModel: MyContentViewModel, val mode: Int) : (Any?) -> Unit{
    override fun invoke(state: Any?) {
        when (mode) {
            0 -> {
                viewModel.entity = state as SERStateEntity
                viewModel.loadEntityContent(state as SERStateEntity)
            }
            else -> {
                // On error the videos are loaded with an empty list
                state as ErrorEntity

                val myContentStateHolder = viewModel.stateHolder

                // programsDependency holds the video fetcher here, and the cast throws if its
                // value is anything else.
                val programsNode = myContentStateHolder.programsDependency.value as GetFollowedVideos

                programsNode.fetchVideos(emptyList(),
                        myContentStateHolder::manageError, myContentStateHolder::manageVideosSuccess)
            }
        }
    }
}
