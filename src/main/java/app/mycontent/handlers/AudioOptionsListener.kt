package app.mycontent.handlers

import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapter
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel

/**
 * Options tap on an audio row of the "my content" list (AudioPlayAdapter's optionsListener): opens
 * the audio contextual dialog through the adapter's selection handler, with the row's downloaded
 * flag.
 */
class AudioOptionsListener(val adapter: MyContentAdapter, val isDownloaded: Boolean) : (AudioModel) -> Unit {
    override fun invoke(audio: AudioModel) {
        adapter.newsSource(isDownloaded, audio)
    }
}
