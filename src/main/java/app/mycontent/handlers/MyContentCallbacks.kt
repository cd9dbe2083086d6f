/*
 * Two-argument callback whose behaviour is chosen by kind. Kind 0 handles an audio play action
 * from the My Content fragment, and any other kind applies a loaded section list to a
 * SectionListViewModel. Each branch casts owner and both arguments without checks, so owner must
 * be the type its kind expects. Both branches return Unit.
 */
package app.mycontent.handlers

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import app.podcast.list.toPodcast
import app.player2.QueueLoader

class MyContentCallbacks(val owner: Any, val kind: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(param1: Any?, param2: Any?): Any? {
        return when (kind) {
            0 -> {
                val fromPlay = param1 as Boolean
                val audioModel = param2 as AudioModel
                val fragment = owner as MyContentFragment
                val viewModel = fragment.viewModel
                // A true fromPlay makes the whole loaded audio list the player queue, starting at
                // the tapped item; otherwise only an analytics click is recorded.
                if (fromPlay) {
                    val audios = viewModel.audioItems
                    // A null audioItems skips queueing entirely.
                    audios?.let { list ->
                        val initIndex = list.indexOf(audioModel)
                        val podcastList = list.map { it.toPodcast() }
                        val queueLoader =
                            viewModel.queueLoader
                        queueLoader.updateQueue(podcastList, initIndex)
                    }
                } else {
                    viewModel.trackButtonClick(
                        eventName = "Play audio",
                        itemName = audioModel.audio.audioName,
                        true
                    )
                }
                Unit
            }
            else -> {
                val newState = param1 as SectionListState.DataLoaded
                val newSections = param2 as List<SectionModel>
                val vm = owner as SectionListViewModel
                // The state is published before sections is assigned, so observers reacting
                // synchronously to DataLoaded still see the previous sections value.
                vm.sectionListLiveData.value = newState
                vm.sections = newSections
                Unit
            }
        }
    }
}
