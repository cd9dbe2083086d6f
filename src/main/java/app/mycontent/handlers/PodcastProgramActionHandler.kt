/*
 * One-argument click handler for the My Content fragment. Kind 0 opens the contextual dialog for
 * an OriginalPodcastModel, and any other kind navigates to a ProgramModel's program and records an
 * analytics click. Both branches act only by setting the view model's eventLiveData. The argument
 * must be the model type that the chosen kind expects, or the cast throws.
 */
package app.mycontent.handlers

import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel

class PodcastProgramActionHandler(val owner: MyContentFragment, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?): Any? {
        return when (kind) {
            0 -> {
                val from = param1 as OriginalPodcastModel
                val fragment = owner
                val vm = fragment.viewModel
                val event = MyContentNavigation.ShowPodcastContextualDialog(from)
                vm.eventLiveData.value = event
                Unit
            }
            else -> {
                val model = param1 as ProgramModel
                val fragment = owner
                val vm = fragment.viewModel
                // The model's id becomes the programId of a ProgramEntry.Program destination.
                val event =
                    MyContentNavigation.GoToProgram(ProgramEntry.Program(programId = model.id))
                vm.eventLiveData.value = event
                // Tracking follows the navigation event. Its event name is read from the
                // series_congratulations_for_following resource, so the recorded text depends on
                // the current locale.
                vm.trackButtonClick(
                    eventName = fragment.resources.getString(
                        R.string.series_congratulations_for_following
                    ),
                    itemName = model.title,
                    true
                )
                Unit
            }
        }
    }
}
