/*
 * Row holder for a program detail screen that receives item events from a nested DetailAdapter and
 * turns them into work on the host fragment, reached through callbacks. Selecting an item
 * refreshes it or opens its menu. Choosing a podcast opens the detail screen again for that
 * podcast's id. An action on a video opens the external player or builds a playlist for the in-app
 * player, and some actions on audio start playback through the view model. While callbacks is
 * null, the handlers reach no fragment and only redraw the nested list.
 */
package app.detail.audio

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchCallback
import app.detail2.ProgramDetailAdapter
import app.player5.VideoPlayerViewEntry
import ads.SwitchFunction
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.AudioDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.PodcastDomainEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity.VideoDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramUiState
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import navigation.NavigationHelper
import ui.binding.PlayerListBinding
import android.os.Bundle
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class ProgramDetailViewHolder(
    val binding: PlayerListBinding,
    val ads: MutableMap<String, Int>,
    val playerState: androidx.lifecycle.MutableLiveData<PlayerState>,
    val startAudioDownload: SwitchCallback,
    val cancelAudioDownload: SwitchFunction
) : BaseViewHolder(binding.rootLayout),
    DetailAdapter.DetailActionListener {

    /**
     * Set from outside after creation; every handler reads the fragment through it.
     */
    var callbacks: ProgramDetailAdapter? = null
    /**
     * Starts at -1, meaning no row is chosen.
     */
    var selectedPosition: Int = -1

    /**
     * These four lists must be assigned from outside before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videos: List<VideoDomainEntity>
    lateinit var audios: List<AudioDomainEntity>
    lateinit var audioCopies: List<AudioDomainEntity>
    lateinit var podcasts: List<PodcastDomainEntity>

    override fun onItemSelected(
        item: DetailDomainEntity,
        position: Int
    ) {
        callbacks?.fragment?.refreshItem(item)
    }

    override fun onPodcastSelected(
        item: PodcastDomainEntity
    ) {
        // The tap is tracked before the destination check, so it is recorded even when no
        // navigation follows.
        callbacks?.fragment?.let { current ->
            current.viewModel.trackButtonClick(
                "Click sección",
                item.name,
                true
            )

            // Navigation runs only while the current destination is the program detail screen,
            // which is where the self action starts.
            if (
                NavigationHelper.findNavController(current)
                    .currentDestination?.id ==
                R.id.programDetailFragment
            ) {
                val navController =
                    NavigationHelper.findNavController(current)

                // The podcast's id becomes the program id for the new screen's entry.
                val program =
                    ProgramEntry.Program(
                        item.id
                    )

                val bundle =
                    Bundle()

                // The entry argument goes in as Parcelable or, failing that, as Serializable
                if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    bundle.putParcelable("entryArg", program)
                } else {
                    // A type that is neither Parcelable nor Serializable cannot go into a Bundle,
                    // so this throws instead of navigating.
                    if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        throw UnsupportedOperationException(
                            ProgramEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", program as Serializable)
                }

                // Opens the same destination again with the new entry under "entryArg".
                navController.navigate(
                    R.id.action_programDetailFragment_self,
                    bundle
                )
            }
        }
    }

    override fun onEntitySelected(
        item: DetailDomainEntity
    ) {
        callbacks?.fragment?.showItemMenu(item)
    }

    override fun onItemAction(
        item: DetailDomainEntity,
        position: Int,
        type: String
    ) {
        (binding.titleView as RecyclerView)
            .adapter
            .let {
                (it as? DetailAdapter)?.notifyDataSetChanged()
            }

        // The nested list has already been redrawn at this point, even when there is no fragment
        // and the method returns here.
        val currentFragment =
            callbacks?.fragment ?: return

        when (item) {
            is VideoDomainEntity -> {
                // A non-empty youtubeUrl sends the video to YoutubeActivity; an empty one builds a
                // playlist for the in-app player.
                if (item.youtubeUrl.length > 0) {
                    val context =
                        currentFragment.requireContext()

                    val youtubeSrc =
                        item.youtubeSrc

                    val name =
                        item.name

                    val entry =
                        YoutubeEntry(
                            youtubeSrc,
                            name
                        )

                    // Lowercasing first makes the match ignore case, so a source containing
                    // "YouTube" also takes the extracting branch.
                    val checkYoutube =
                        youtubeSrc.lowercase(Locale.getDefault()).contains(
                            "youtube",
                            false
                        )

                    if (checkYoutube) {
                        // Keeps the text after the first "=": a source ending "watch?v=abc" gives
                        // "abc", and a source without "=" is passed whole.
                        val extractedUrl =
                            youtubeSrc.substringAfter(
                                "=",
                                youtubeSrc
                            )

                        YoutubeActivity.start(
                            context,
                            YoutubeEntry(
                                extractedUrl,
                                name
                            )
                        )
                    } else {
                        YoutubeActivity.start(
                            context,
                            entry
                        )
                    }
                } else {
                    val viewModel =
                        currentFragment.viewModel

                    val videoList =
                        ArrayList<VideoDomainEntity>()

                    // Advertisement entries are dropped before the playlist is built, so the index
                    // counts only real videos.
                    val filteredVideos =
                        viewModel.updateState.listOfVideos
                            .filter { it.type != "advertisement" }

                    for (video in filteredVideos) {
                        // Each listed video's nameProgram is overwritten with its formatted date,
                        // or emptied when there is no date. filter keeps the same objects, so the
                        // view model's entities change too.
                        if (video.videoPublicationDate.length > 0) {
                            video.nameProgram =
                                util.TextFormats.formatDateTime(
                                    video.videoPublicationDate
                                )
                        } else {
                            video.nameProgram = ""
                        }

                        // Videos without a url are left out of the playlist, but their nameProgram
                        // has still been set.
                        if (video.url.length > 0) {
                            videoList.add(video)
                        }
                    }

                    // Set after the loop, so if the tapped item is one of the listed videos it
                    // ends up with the program name instead of its date.
                    item.nameProgram =
                        viewModel.detailState.nameProgram

                    viewModel.trackButtonClick(
                        "Play video",
                        item.name,
                        true
                    )

                    // Without a url nothing plays, though the click has already been tracked.
                    if (item.url.length > 0) {
                        // indexOf compares with equals; an item that is not in the list gives -1,
                        // and that value is passed on unchanged.
                        val index =
                            videoList.indexOf(item)

                        val playlistName =
                            viewModel.detailState.pbskey

                        val state =
                            ProgramUiState.Selected(
                                VideoPlayerViewEntry(
                                    playlistName,
                                    index,
                                    videoList
                                )
                            )

                        // setValue delivers the selection to the fragment's observers and must run
                        // on the main thread, where click handling runs.
                        viewModel.eventLiveData.setValue(state)
                    }
                }
            }

            else -> {
                // Only "lastPodcast" and "completeHours" start playback, through the view model's
                // queue of the screen's audios.
                if (
                    type == "lastPodcast"
                ) {
                    val viewModel =
                        currentFragment.viewModel

                    // Items that are not AudioDomainEntity are ignored, even for these two action
                    // types.
                    if (item is AudioDomainEntity) {
                        viewModel.trackButtonClick(
                            "Play audio",
                            item.audioName,
                            true
                        )

                        // The view model queues the screen's audios and starts at this one.
                        viewModel.launchAudio(
                            item.audioId,
                            item.programId,
                            true
                        )
                    }
                } else if (
                    type == "completeHours"
                ) {
                    // Same steps as the "lastPodcast" branch.
                    val viewModel =
                        currentFragment.viewModel

                    if (item is AudioDomainEntity) {
                        viewModel.trackButtonClick(
                            "Play audio",
                            item.audioName,
                            true
                        )

                        // The view model queues the screen's audios and starts at this one.
                        viewModel.launchAudio(
                            item.audioId,
                            item.programId,
                            true
                        )
                    }
                }

                // Runs for every non-video item and every type, whether or not playback was
                // started.
                currentFragment.detailListener
                    ?.onAttached(
                        currentFragment
                    )
            }
        }
    }

    /**
     * Returns null when the nested list has no adapter, or has one of another type.
     */
    fun findAdapter(): DetailAdapter? {
        return (binding.titleView as RecyclerView)
            .adapter as? DetailAdapter
    }
}
