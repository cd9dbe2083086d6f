/*
 * Binds the podcast detail screen to MelvaTraViewModel, which is created lazily from the programId
 * in the navigation argument. initViews wires the toolbar, the favourite button and the episode
 * adapter, then turns the view model's one-off events into a top message, a tracked follow or the
 * login screen. renderState draws the header and list states but hands the three play states back
 * to the view model. The host activity is picked up as Callback and StickyAdListener in onAttach,
 * dropped in onDetach and told of each resume.
 */
package com.nordetor.ser.presentation.screens.home.serpod.podcast

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.callbacks2.MelvaTraFragmentArgs
import ads.ClickRouter
import ads.SwitchFunction
import app.callbacks.SwitchCallback
import app.callbacks2.SwitchLambda
import app.detail.audio.ActionDispatcher
import app.detail.diff.MelvaTraAdapter
import app.screen.SERFragment
import coil.load
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.binding.MelvaTraLayoutBinding

/**
 * Podcast detail screen: the podcast's header (image, name, presenter, description, favourite
 * button), its episodes (last programme and tabs) and the sticky ad. It is opened with a
 * PodcastEntry (navigation argument "entryArg") and renders MelvaTraState.
 */
class MelvaTraFragment : SERFragment<MelvaTraLayoutBinding, MelvaTraState, PodcastUiState>() {

    /** The navigation arguments, read on first use. */
    val navArgs: Lazy<MelvaTraFragmentArgs> = lazy {
        // requireArguments throws when no arguments bundle is set, so the first read must come
        // after the fragment got its arguments.
        MelvaTraFragmentArgs.fromBundle(requireArguments())
    }

    override val viewModel: MelvaTraViewModel by viewModel {
        // The cast needs entryArg to be a PodcastEntry.Podcast; any other entry kind throws a
        // ClassCastException when the view model is first used.
        parametersOf((navArgs.value.entryArg as PodcastEntry.Podcast).programId)
    }

    /** The host, told when the user acts on the screen (plays an episode, opens an item). */
    var listener: Callback? = null
    /**
     * Null when the host is not a StickyAdListener, in which case Sticky states show nothing.
     */
    private var stickyAdListener: StickyAdListener? = null

    /**
     * Reading the delegated property creates the view model on first call.
     */
    fun provideViewModel(): MelvaTraViewModel = viewModel

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MelvaTraLayoutBinding =
        MelvaTraLayoutBinding::inflate

    override fun initViews() {
        // A missing binding returns from initViews, so the event observer below is not registered
        // either.
        with(binding ?: return) {
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            favTxt.setOnClickListener(ClickRouter(this@MelvaTraFragment, 1))
            // The episode rows' download callbacks, then the last programme row's (start, cancel);
            // playing and the menu go through the adapter's fragment.
            recyclerView.adapter = MelvaTraAdapter(
                viewModel.playerState,
                SwitchLambda(this@MelvaTraFragment, 0),
                SwitchCallback(this@MelvaTraFragment, 1),
                SwitchFunction(this@MelvaTraFragment, 1),
                ActionDispatcher(this@MelvaTraFragment, 23),
                this@MelvaTraFragment
            )
        }
        // Tied to viewLifecycleOwner, so a recreated view does not add a second observer.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MelvaTraEvent.ShowMessage ->
                    (activity as? HomeActivity)?.updateTopMessage(R.color.colorPrimary, getString(event.message))
                is MelvaTraEvent.Followed -> viewModel.trackButtonClick("favoritos", event.title, null, false)
                MelvaTraEvent.LoginRequired -> startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }

    override fun renderState(state: MelvaTraState) {
        // Only MelvaTra sets the header; PodcastUpdate refreshes just the list, and IsGeobloqued
        // draws nothing.
        when (state) {
            is MelvaTraState.MelvaTra -> binding?.apply {
                podcastTitle.text = state.name
                podcastPresenter.text = state.presenter
                podcastDescription.text = state.description
                // A null or empty podcastImage falls back to imageUrl.
                podcastImage.load(state.podcastImage?.takeIf { it.isNotEmpty() } ?: state.imageUrl)
                recyclerView.updateComponents(state.listOfComponents, this@MelvaTraFragment)
            }
            is MelvaTraState.PodcastUpdate ->
                binding?.recyclerView?.updateComponents(state.listOfComponents, this)
            is MelvaTraState.PlayState -> viewModel.updatePlayingState(state.program, state.isPlaying, state.isPause)
            is MelvaTraState.PauseState -> viewModel.updatePlayingState(state.program, state.isPlaying, state.isPause)
            is MelvaTraState.PauseStopping -> viewModel.updatePlayingState(state.program, state.isPlaying, state.isPause)
            is MelvaTraState.IsFavorite -> binding?.favTxt?.text =
                getString(if (state.value) R.string.podcast_fav_on else R.string.podcast_fav_off)
            is MelvaTraState.Sticky -> binding?.stickyAdViewContainer?.let {
                // Also skipped when the binding or its container is gone.
                stickyAdListener?.showStickyAd(it, state.ad)
            }
            is MelvaTraState.IsGeobloqued -> Unit
        }
    }

    override fun onSuccess(success: PodcastUiState) {
        // Only Titled is used, as the activity title.
        when (success) {
            is PodcastUiState.Titled -> requireActivity().title = success.title
            else -> Unit
        }
    }

    /**
     * The "more" button of an episode: the episode is shared (its title and audio address) through
     * the system chooser.
     */
    fun showItemMenu(item: DetailDomainEntity) {
        // Only the last programme and audio entries can be shared; any other entry returns before
        // tracking.
        val (title, url) = when (item) {
            is DetailDomainEntity.LastProgramDomainEntity -> item.audioTitle.orEmpty() to item.audioUrl.audioUrl
            is DetailDomainEntity.AudioDomainEntity -> item.audioName to item.audioUrl?.audioUrl.orEmpty()
            else -> return
        }
        viewModel.trackButtonClick("compartir", title, null, false)
        // Empty parts are dropped: title "Ep 1" with no URL shares just "Ep 1"; with a URL it
        // shares "Ep 1", a newline and the URL.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOf(title, url).filter { it.isNotEmpty() }.joinToString("\n"))
        startActivity(Intent.createChooser(send, getString(R.string.common_share)))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves a listener null instead of throwing when the host lacks that interface.
        listener = context as? Callback
        stickyAdListener = context as? StickyAdListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment keeps no reference to the activity.
        listener = null
        stickyAdListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from LoginActivity.
        listener?.onMelvaTraAction(this)
    }

    /** The host of the screen (the home activity). */
    interface Callback {
        fun onMelvaTraAction(fragment: MelvaTraFragment)

        /** An episode starts playing from this screen; by default it counts as an action. */
        fun onPlayAudio(fragment: MelvaTraFragment) = onMelvaTraAction(fragment)
    }

    interface StickyAdListener {
        fun showStickyAd(stickyAdViewContainer: StickyAdView, ad: AdvertismentEntity)
    }
}
