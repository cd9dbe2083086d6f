/*
 * Routes one result by its integer mode. Mode 0 publishes a loaded content state to the view
 * model's dataLoadedLiveData. Any other mode treats the result as followed section identifiers and
 * passes them to the sections dependency, along with the state holder's error and success
 * handlers.
 */
package app.mycontent.handlers

import app.followed.GetFollowedSections
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel

internal class MyContentDataCallback(val viewModel: MyContentViewModel, val mode: Int) : (Any?) -> Unit{
    override fun invoke(state: Any?) {
        when (mode) {
            0 -> {
                viewModel.dataLoadedLiveData.setValue(state as MyContentState.DataLoaded)
            }
            else -> {
                val sectionsFollowed = state as List<*>

                val myContentStateHolder = viewModel.stateHolder

                // The dependency's current value must be a GetFollowedSections, or this cast
                // throws ClassCastException.
                val sectionsNode = viewModel.stateHolder.sectionsDependency.value as GetFollowedSections
                sectionsNode.fetchSections(sectionsFollowed as List<String>,
                        myContentStateHolder::manageError, myContentStateHolder::manageSectionsSuccess)
            }
        }
    }
}
