package app.podcast.list

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel

/**
 * Diff of the podcast list's rows: one row per audio id; a row is redrawn when its audio or its
 * playing, paused or loading flag changed (AudioModel's equals looks at the id only).
 */
class PodcastDiffCallback : DiffUtil.ItemCallback<AudioModel>() {
    override fun areItemsTheSame(oldItem: AudioModel, newItem: AudioModel): Boolean =
        oldItem.audio.audioId == newItem.audio.audioId

    override fun areContentsTheSame(oldItem: AudioModel, newItem: AudioModel): Boolean =
        oldItem.audio == newItem.audio &&
            oldItem.isPlaying == newItem.isPlaying &&
            oldItem.isPause == newItem.isPause &&
            oldItem.isLoading == newItem.isLoading
}
