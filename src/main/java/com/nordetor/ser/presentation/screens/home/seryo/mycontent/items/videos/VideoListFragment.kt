/*
 * Shows the user's saved videos as a list and reacts to taps on them and to contextual-dialog
 * actions. initViews makes the back image pop the navigation stack, attaches a VideoListAdapter
 * that holds this fragment, and sets the title from the navigation argument. renderState takes
 * each DataLoaded state and switches between the list and the empty view. onSuccess handles a
 * Video action by opening the player and logging the click. Most dialog callbacks forward to the
 * view model's trackEvent, and navigateToProgram opens the program list for an item's section.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.R
import com.nordetor.ser.databinding.ProgramListLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import java.io.Serializable
import app.screen.SERFragment
import app.share.share as shareImage
import util.ClassNameHelper
import app.home.videos.VideoListAdapter
import app.home.videos.VideoListFragmentArgs
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoListFragment :
        SERFragment<ProgramListLayoutBinding, VideoListState, VideoListAction>(),
        ContextualDialogFragment.ContextualDialogListener {

    /**
     * Resolved through Koin on first access; NONE skips synchronisation, so this property relies
     * on being read from one thread.
     */
    override val viewModel: VideoListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<VideoListViewModel>()
    }

    /**
     * Navigation arguments of this destination; their entry decides the title shown in initViews.
     */
    private val argsViewModel by navArgs<VideoListFragmentArgs>()

    private val shareTitle = ""
    private val shareText = ""

    /**
     * Gives the base fragment the inflate function it uses to build this screen's binding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ProgramListLayoutBinding =
            ProgramListLayoutBinding::inflate

    override fun initViews() {
        // The image acts as a back button, removing this destination from the navigation stack.
        binding?.image?.setOnClickListener { findNavController().popBackStack() }

        binding?.list?.apply {
            adapter = VideoListAdapter().apply { fragment = this@VideoListFragment }
        }

        // VideoList is the only subclass of VideoListViewEntry, so its string resource always
        // becomes the header text.
        argsViewModel.entry.also { entry ->
            when (entry) {
                is VideoListViewEntry.VideoList -> {
                    binding?.title?.setText(entry.title)
                }
            }
        }
    }


    override fun renderState(state: VideoListState) {
        when (state) {
            is VideoListState.DataLoaded -> {
                // If the binding is null, the state is dropped without touching any view.
                val binding = binding ?: return

                val videoList = state.videoList
                val isEmpty = videoList.isEmpty()

                binding.list.apply {
                    // Items are submitted only when there are some; for an empty list, the list
                    // view is hidden below instead.
                    if (!isEmpty) {
                        (adapter as? VideoListAdapter)?.submitList(videoList)
                        (adapter as? VideoListAdapter)?.notifyDataSetChanged()
                    }
                }

                // The empty-state view is shown only when there are no videos
                binding.contentLayout.apply {
                    visibility = if (isEmpty) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // This mirrors the empty view. With 3 videos the list is VISIBLE and the empty
                // view GONE; with 0 it is the reverse.
                binding.list.apply {
                    visibility = if (isEmpty) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Opens the player with the tapped entry, then records a "Play video" button click carrying
     * the video name and the view model's class name.
     */
    override fun onSuccess(transition: VideoListAction) {
        when (transition) {
            is VideoListAction.Video -> {

                VideoPlayerActivity.Launcher.start(requireContext(), transition.entry)

                viewModel.analyticsManager.trackButtonClick(
                        "Play video",
                        transition.name,
                        true,
                        ClassNameHelper.getClassName(VideoListViewModel::class)
                )
            }
        }
    }

    override fun onExitStarted() {
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    /**
     * Shares using the fragment's fixed share title and text through the imported share helper.
     */
    override fun onExitEnded() {
        shareImage(shareTitle, shareText)
    }

    /**
     * Logs a follow-program click. Like most dialog callbacks here, it passes the item's title
     * both as button data and as title and reports the element as enabled.
     */
    override fun onActivateClicked(item: ContextualDialogViewEntry) {
        viewModel.trackEvent(getString(R.string.analytics_event_follow_type_program), item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {
    }

    /**
     * Builds a program entry from the item's section id and navigates to the program list with
     * that entry stored under "entryArg".
     */
    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        val getProgramInfo = ProgramEntry.Program(item.sectionId)
        val nav = findNavController()
        val extras = Bundle()

        // The program entry is passed as the "entryArg" navigation argument
        when {
            // The branch depends on ProgramEntry's declared type, not the instance. Parcelable is
            // checked first, so a type implementing both interfaces is stored as a Parcelable.
            Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java) -> {
                extras.putParcelable("entryArg", getProgramInfo as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(ProgramEntry::class.java) -> {
                extras.putSerializable("entryArg", getProgramInfo as Serializable)
            }
            else -> {
                // Reached only when ProgramEntry implements neither interface; the navigate call
                // below is then never made.
                throw UnsupportedOperationException("${ProgramEntry::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
        nav.navigate(R.id.actionToProgramList, extras)

    }

    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        // Logged as a downloaded-episode event; no download is started in this method.
        viewModel.trackEvent(getString(R.string.analytics_event_downloaded_episode), item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
    }

    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {

    }

    override fun navigateToPrograms(item: ContextualDialogViewEntry) {

    }

    override fun onActivationChanged(item: ContextualDialogViewEntry) {

    }

    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        // Unlike the other callbacks, the enabled flag here is the item's current activated value
        // rather than a fixed true.
        viewModel.trackEvent(getString(R.string.analytics_event_notification_episode), item.title, item.id, item.title, item.activated, item.duration, item.typeElement, "no tenemos esa información")
    }

    override fun onSaveClicked(item: ContextualDialogViewEntry) {

    }

    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        // Only the item's fields are logged; the share text passed in is not used.
        viewModel.trackEvent(getString(R.string.analytics_event_share_program), item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
    }

}
