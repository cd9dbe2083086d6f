/*
 * Turns an audio item's selection into a contextual-dialog event on the fragment's view model,
 * after first deciding whether to present that audio as downloaded. The first argument must be a
 * Boolean and the second an AudioModel, or the casts throw ClassCastException.
 */
package app.mycontent.handlers

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel

class AudioSelectionHandler(val owner: MyContentFragment) : (Any?, Any?) -> Any? {
    override operator fun invoke(param1: Any?, param2: Any?): Any? {
        var downloaded = param1 as Boolean
        val audioModel = param2 as AudioModel
        val fragment = owner
        val vm = fragment.viewModel
        if (!downloaded) {
            // Otherwise true only when an audio with the same id is among the loaded items
            downloaded = vm.audioItems?.firstOrNull { it.audio.audioId == audioModel.audio.audioId } != null
        }
        val event = MyContentNavigation.ShowAudioContextualDialog(downloaded, audioModel)
        // Assigning value rather than posting it must happen on the main thread, and it delivers
        // the dialog event to active eventLiveData observers at once.
        vm.eventLiveData.value = event
        return Unit
    }
}
