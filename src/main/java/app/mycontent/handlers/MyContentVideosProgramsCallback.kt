/*
 * Routes a followed-programs result by mode. Mode 0 treats the result as identifiers and fetches
 * followed videos for them. Any other mode expects an ErrorEntity and loads programs with an empty
 * list, so the programs part still completes. Each branch reports through the state holder's
 * manageError and a matching success handler.
 */
package app.mycontent.handlers

import app.followed.FollowedPrograms
import app.followed.GetFollowedVideos
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.serdata.entities.ErrorEntity

internal class MyContentVideosProgramsCallback(val viewModel: MyContentViewModel, val mode: Int) : (Any?) -> Unit{
    override fun invoke(getProgramsFollowedEntities: Any?) {
        when (mode) {
            0 -> {
                val entities = getProgramsFollowedEntities as List<*>

                val myContentStateHolder = viewModel.stateHolder

                // Despite its name, sectionsNode is the GetFollowedVideos taken from
                // programsDependency.
                val sectionsNode = myContentStateHolder.programsDependency.value as GetFollowedVideos

                sectionsNode.fetchVideos(entities as List<String>, myContentStateHolder::manageError,
                        myContentStateHolder::manageVideosSuccess)
            }
            else -> {
                // On error the programs are loaded with an empty list
                getProgramsFollowedEntities as ErrorEntity

                val myContentStateHolder = viewModel.stateHolder

                val programsNode = myContentStateHolder.followedProgramsDependency.value as FollowedPrograms

                // The empty list stands in for the failed result, so manageProgramsSuccess can
                // still run with no programs.
                programsNode.loadPrograms(emptyList(), myContentStateHolder::manageError,
                        myContentStateHolder::manageProgramsSuccess)
            }
        }
    }
}
