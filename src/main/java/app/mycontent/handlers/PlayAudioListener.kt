package app.mycontent.handlers

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapter
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel

/**
 * Play tap on an audio row of the "my content" list (AudioPlayAdapter's playListener). Hands the
 * audio to the adapter's audio callback with the row's downloaded flag, so a downloaded audio
 * rebuilds the player queue from the downloaded list.
 */
class PlayAudioListener(val adapter: MyContentAdapter, val isDownloaded: Boolean) : (AudioModel) -> Unit {
    override fun invoke(audio: AudioModel) {
        adapter.headerSource(isDownloaded, audio)
    }
}
