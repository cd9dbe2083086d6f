/*
 * One-argument click handler for the My Content fragment. Kind 0 shows a SectionModel's contextual
 * dialog, and any other kind opens an OriginalPodcastModel's podcast screen and records a "Play
 * podcast" click. Both branches act through the view model's eventLiveData, and the argument must
 * be the model type its kind expects.
 */
package app.mycontent.handlers

import com.nordetor.ser.presentation.screens.home.serpod.podcast.PodcastEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel

class SectionPodcastActionHandler(val owner: MyContentFragment, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?): Any? {
        return when (kind) {
            0 -> {
                val sectionModel = param1 as SectionModel
                val fragment = owner
                val vm = fragment.viewModel
                vm.eventLiveData.value = MyContentNavigation.ShowSectionContextualDialog(sectionModel)
                Unit
            }
            else -> {
                val from = param1 as OriginalPodcastModel
                val fragment = owner
                val vm = fragment.viewModel
                // In this branch the click is tracked before the navigation event is emitted, the
                // reverse of the program and section handlers.
                vm.trackButtonClick(
                    eventName = "Play podcast",
                    itemName = from.title,
                    true
                )
                // The podcast's id is passed as the programId of PodcastEntry.Podcast.
                vm.eventLiveData.value = MyContentNavigation.GoToPodcast(PodcastEntry.Podcast(programId = from.id))
                Unit
            }
        }
    }
}
