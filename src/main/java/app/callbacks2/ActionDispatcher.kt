package app.callbacks2

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.detail.DownloadViewHolder
import app.news3.MostListenedStateUpdate
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeViewModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.AudioItemBinding

/**
 * One value handler for several screens, chosen by kind; target is the object the handler
 * belongs to. Given as a function of one value or as a LiveData observer.
 * - 4: DetailAdapter, the download progress of a row's audio (target: its DownloadViewHolder)
 * - 7: AudioPlayAdapter, the player state of a row's audio (target: the row's AudioItemBinding)
 * - 18: SerNewsViewModel, each player state
 * - 26: YoutubeViewModel, the favourite station could not be read
 */
class ActionDispatcher(val target: Any, val kind: Int) : Function1<Any?, Unit>, Observer<Any?> {

    override fun onChanged(value: Any?) {
        invoke(value)
    }

    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                // A null progress (nothing downloaded yet) leaves the card as it is.
                val progress = value as DownloadProgressEntity? ?: return
                (target as DownloadViewHolder).binding.prbDownloads
                    .updateProgress(progress.progress, progress.status)
            }
            7 -> {
                // The row's play button shows play or pause for the state of its audio.
                (target as AudioItemBinding).playButton.updateState(value as SERStateEntity)
            }
            18 -> {
                val self = target as SerNewsViewModel
                val state = value as SERStateEntity
                // Kept for the most listened rows loaded later; rows already shown are told now.
                self.currentState = state
                if (!self.mostListenedNews.isNullOrEmpty()) {
                    self.viewModelScope.launch(Dispatchers.Default) { MostListenedStateUpdate(self, state)() }
                }
            }
            26 -> {
                // No favourite station: the video is reported with no source station.
                value as ErrorEntity
                (target as YoutubeViewModel).source = ""
            }
            else -> throw IllegalArgumentException("ActionDispatcher: unknown kind $kind")
        }
    }
}
