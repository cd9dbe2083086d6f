/*
 * Holds the tabs row and serves as the DetailActionListener for the nested DetailAdapter that
 * MelvaTraAdapter attaches on bind. Each action goes through parentAdapter to the fragment and its
 * view model: selecting pauses, an item action plays the podcast's whole list from the chosen
 * audio, and choosing an entity opens its menu. Nothing happens until parentAdapter is set.
 */
package app.detail.diff

import app.callbacks.SwitchCallback
import app.callbacks2.SwitchLambda
import app.detail.audio.DetailAdapter
import app.live.PodcastItemMapper
import app.detail.audio.PlayerState

import androidx.lifecycle.MutableLiveData

import com.nordetor.ser.domain.entities.DetailDomainEntity

import base.BaseViewHolder

import ui.binding.MelvaTraLayoutBinding
import ui.binding.ThreeViewBinding

class PodcastTabsViewHolder(
    val binding: ThreeViewBinding,
    ads: LinkedHashMap<Any, Any>,
    val playerState: MutableLiveData<PlayerState>,
    val startAudioDownload: SwitchLambda,
    val cancelAudioDownload: SwitchCallback
) : BaseViewHolder(binding.root), DetailAdapter.DetailActionListener {

    /**
     * Set when MelvaTraAdapter creates the holder. While it is null, every action is ignored.
     */
    var parentAdapter: MelvaTraAdapter? = null

    /**
     * The item must be an AudioDomainEntity or the cast throws. Selecting it only pauses the
     * player.
     */
    override fun onItemSelected(item: DetailDomainEntity, position: Int) {
        parentAdapter?.let {
            val audioEntity = item as DetailDomainEntity.AudioDomainEntity
            it.podcastFragment.viewModel.pausePlayer.pause()
        }
    }

    /**
     * Order matters: the list refreshes, the listener is told to play, the click is tracked, then
     * the programId is set before the queue is built and loaded.
     */
    override fun onItemAction(item: DetailDomainEntity, position: Int, action: String) {
        parentAdapter?.let {
            val audioEntity = item as DetailDomainEntity.AudioDomainEntity
            val fragment = it.podcastFragment
            (fragment.binding as MelvaTraLayoutBinding?)?.recyclerView?.adapter?.notifyDataSetChanged()
            fragment.listener?.onPlayAudio(fragment)
            fragment.viewModel.apply {
                trackButtonClick(
                    "Play programa", audioEntity.audioName, "", true
                )
                audioEntity.programId = getPodcastUpdateState().id
                // Position of the chosen audio in the podcast's list; the last match wins, 0 if none
                var selectedMediaIndex = 0
                var index = 0
                // With list ids [a, b, a] and chosen a, the index ends at 2.
                for (audio in getPodcastUpdateState().listOfLastPodcast) {
                    if (audioEntity.audioId == audio.audioId) {
                        selectedMediaIndex = index
                    }
                    index++
                }
                // The queue is built from every last podcast, not only the chosen one.
                val audioItems = PodcastItemMapper.buildPodcastItems(
                    idMiviRia, m2account, getPodcastUpdateState().listOfLastPodcast
                )
                // Playback starts at the chosen audio's position in that queue.
                playPlayer.load(audioItems, selectedMediaIndex)
            }
        }
    }

    override fun onPodcastSelected(item: DetailDomainEntity.PodcastDomainEntity) {

    }

    /**
     * The safe calls make this a no-op while parentAdapter is null.
     */
    override fun onEntitySelected(item: DetailDomainEntity) {
        parentAdapter?.podcastFragment?.showItemMenu(item)
    }
}
