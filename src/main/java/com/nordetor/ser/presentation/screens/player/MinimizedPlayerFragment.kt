/*
 * Renders the compact player bar and turns its taps into actions posted to the shared
 * PlayerViewModel: play, pause, menu, close, and a tap on the whole bar to select the player. Each
 * MinimizedPlayerState passed to renderState is drawn by one helper that toggles buttons, fills in
 * texts or moves the seek bar. From onStart to onStop the view model's progress ticker runs and
 * its player state source is subscribed, and onStop undoes both. The tracking flag is set while
 * the user drags the seek bar, so ticker progress does not move the thumb under the finger.
 * One-shot events in onSuccess either show an error banner in HomeActivity or log an expand and
 * notify the host Listener.
 */
package com.nordetor.ser.presentation.screens.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.screen.SERFragment
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import ui.binding.MinimizedPlayerLayoutBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MinimizedPlayerFragment:
    SERFragment<MinimizedPlayerLayoutBinding, MinimizedPlayerState, MinimizedPlayerEvent>(),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Implemented by the host activity. onAttach finds it by casting the context, so a host that
     * does not implement it never receives onPlayerSelected.
     */
    interface Listener {
        fun onPlayerSelected(fragment: MinimizedPlayerFragment)
    }

    private var listener: Listener? = null
    private var tracking = false
    /**
     * Resolved through Koin's getViewModel on first access, without synchronising the lazy
     * initialisation.
     */
    override val viewModel: PlayerViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<PlayerViewModel>()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MinimizedPlayerLayoutBinding =
        MinimizedPlayerLayoutBinding::inflate

    override fun initViews() {
        // Drawable alpha runs from 0 to 255, so 100 leaves the menu button background partly
        // transparent.
        binding?.menuButton?.background?.alpha = 100

        binding?.apply {
            // The fragment's root view acts as one large tap target for SelectPlayer. Child
            // buttons with their own listeners take their own taps.
            this@MinimizedPlayerFragment.view?.setOnClickListener { viewModel.action.post(MinimizedPlayerAction.SelectPlayer) }

            playButton.setOnClickListener { onPlay() }
            pauseButton.setOnClickListener { onPauseTap() }
            menuButton.setOnClickListener { onMenu() }
            closeButton.setOnClickListener { onClose() }

            // The fragment is its own SeekBar listener. Only the start-touch and stop-touch
            // callbacks do any work.
            playerSeekBar.setOnSeekBarChangeListener(this@MinimizedPlayerFragment)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is a safe cast. A host that is not a Listener leaves this null, and the callback in
        // onSuccess is then skipped.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that the detached fragment keeps no reference to the activity.
        listener = null
    }

    override fun onSuccess(event: MinimizedPlayerEvent) {
        // Close shows a fixed error banner only when the host is HomeActivity. In any other host
        // the cast yields null and nothing is shown.
        when (event) {
            is MinimizedPlayerEvent.Close -> {
                (activity as? HomeActivity)?.updateTopMessage(
                    R.drawable.ic_error_message,
                    "Error inesperado, int\u00e9ntelo de nuevo m\u00e1s tarde."
                )
            }

            is MinimizedPlayerEvent.Maximized -> {
                // Only the tracker label depends on isTritonPlayer. The title and duration come
                // from the event, and tracking runs before the host is notified.
                viewModel.run {
                    if (isTritonPlayer) {
                        playerTracker.trackPlayerExpand("triton_sdk", event.title, event.duration)
                    } else {
                        playerTracker.trackPlayerExpand("android_player", event.title, event.duration)
                    }
                }

                listener?.onPlayerSelected(this@MinimizedPlayerFragment)
            }
        }
    }

    override fun renderState(state: MinimizedPlayerState) {
        // PlayState's position field is not read here. Only the button visibilities change.
        when (state) {
            is MinimizedPlayerState.PlayState ->
                processPlayButton()
            is MinimizedPlayerState.PauseState ->
                processPauseButton()
            is MinimizedPlayerState.ConnectingState ->
                processConnectingState()
            is MinimizedPlayerState.Progress ->
                processProgress(state.value)
            is MinimizedPlayerState.ProgressLive ->
                processProgressLive(state.max, state.current)
            is MinimizedPlayerState.SetPlayerInfo ->
                processSetPlayerInfo(state.programName, state.presenterName, state.duration, state.isDirect)
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.run {
            // Started in every onStart and cancelled in onStop, so progress updates arrive only
            // while the fragment is started.
            progressTicker.start { updateProgress() }
            playerStateSource.subscribe({ onPlayerState(it) }, { onPlayerError(it) })
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.run {
            playerStateSource.unsubscribe()
            // If the ticker has no job, the safe call skips the cancel.
            progressTicker.job?.cancel(null)
        }
    }

    /**
     * Left empty, so nothing is sent during a drag. The seek is posted once, on release.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Posts the final thumb position on the scale set by SetPlayerInfo or ProgressLive. For
        // example, with max 3600 and the thumb three quarters along, 2700 is posted. tracking is
        // cleared afterwards so processProgress resumes moving the thumb.
        seekBar?.progress?.let { viewModel.seekToPlayer.post(it) }
        tracking = false
    }

    private fun onPlay() {
        viewModel.action.post(MinimizedPlayerAction.DismissTooltip)
        viewModel.action.post(MinimizedPlayerAction.PlayOrResume)
    }

    /**
     * also sends Pause after DismissTooltip, the same order onPlay uses.
     */
    private fun onPauseTap() = viewModel.action.post(MinimizedPlayerAction.DismissTooltip)
        .also { viewModel.action.post(MinimizedPlayerAction.Pause) }

    private fun onMenu() = viewModel.action.post(MinimizedPlayerAction.DismissTooltip)
        .also { viewModel.action.post(MinimizedPlayerAction.Menu) }

    private fun onClose() = viewModel.action.post(MinimizedPlayerAction.DismissTooltip)
        .also { viewModel.action.post(MinimizedPlayerAction.Close) }


    private fun processSetPlayerInfo(
        programName: String, presenterName: String, duration: String, isDirect: Boolean
    ) = with(binding) {
        // A null binding skips all the text and menu updates.
        this?.let {
            it.programTitle.text = programName
            // Selecting the TextView lets a marquee ellipsize scroll, if the layout sets one.
            it.programTitle.isSelected = true
            it.presenterName.text = presenterName

            // Inside OfflineModeActivity the menu is always hidden. Elsewhere it is hidden only
            // when isDirect is true.
            if ((activity is OfflineModeActivity)) {
                it.menuContainer.visibility = View.GONE
            } else {
                it.menuContainer.visibility = if (isDirect) View.GONE else View.VISIBLE
            }
        }
        // "-1" leaves the current max unchanged. Any other value goes through toInt, so a
        // non-numeric string throws NumberFormatException. For example, "1800" sets max to 1800.
        if (duration != "-1") {
            val max = duration.toInt()
            this?.playerSeekBar?.max = max
        }
    }

    private fun processPlayButton() {
        // INVISIBLE keeps each button's layout space, so swapping play and pause does not shift
        // the bar.
        binding?.playButton?.visibility = View.INVISIBLE
        binding?.pauseButton?.visibility = View.VISIBLE
        binding?.connectingButton?.visibility = View.INVISIBLE
    }

    private fun processPauseButton() {
        binding?.playButton?.visibility = View.VISIBLE
        binding?.pauseButton?.visibility = View.INVISIBLE
        binding?.connectingButton?.visibility = View.INVISIBLE
    }

    private fun processConnectingState() {
        // Only shows the connecting button. It stays visible until a later PlayState or PauseState
        // hides it.
        binding?.connectingButton?.visibility = View.VISIBLE
    }

    private fun processProgress(value: Long) {
        val intValue = value.toInt()
        // While the user drags, ticker positions are dropped so the thumb stays where the finger
        // is.
        if (!tracking) {
            binding?.playerSeekBar?.progress = intValue
        }
    }

    /**
     * Unlike processProgress, this does not check tracking. Both values are narrowed to Int.
     */
    private fun processProgressLive(max: Long, current: Long) = with(binding) {
        this?.playerSeekBar?.let { sb ->
            sb.max = max.toInt()
            sb.progress = current.toInt()
        }
    }
}
