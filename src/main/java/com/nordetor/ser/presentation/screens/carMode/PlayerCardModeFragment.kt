/*
 * Runs a car-mode player screen: it draws PlayerState updates from PlayerViewModel2 into the
 * cover, titles, play and pause buttons, connecting indicator and seek bar, and sends button
 * presses and seek gestures back to the view model. Player status is observed from onStart to
 * onStop. onStop also calls the home activity's onScreenChanged. Play, pause, progress and
 * connecting states post HomeAction.VisibilityAction(false) to the home activity's view model. A
 * Close transition pops the back stack.
 */
package com.nordetor.ser.presentation.screens.carMode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import coil.load
import com.nordetor.ser.databinding.PlayerCarModeLayoutBinding
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.PlayerTransition
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import dialog.GeneralDialogFragment
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment
import app.share.share as shareImage

class PlayerCardModeFragment :
    SERFragment<PlayerCarModeLayoutBinding, PlayerState, PlayerTransition>(), SeekBar.OnSeekBarChangeListener,
    GeneralDialogFragment.GeneralDialogListener {

    override val viewModel: PlayerViewModel2 by viewModel()
    private val mediaId = ""
    private val mediaType = ""

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while set, renderState
     * ignores Progress values so the user's drag position is not overwritten.
     */
    var tracking = false


    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PlayerCarModeLayoutBinding
        = PlayerCarModeLayoutBinding::inflate


    override fun onStart() {
        super.onStart()
        // The player's states (play, pause, progress, item) are followed while the screen is
        // started.
        viewModel.playerStatusUseCase.observe({ viewModel.onPlayerStatusChanged(it) })
    }

    override fun onStop() {
        super.onStop()
        // Stops the state updates while the screen is not visible; onStart registers them again.
        viewModel.stopObserving()
        hideOverlay()
    }

    /**
     * If binding is null, no listeners are attached, but notifyHomeActivity still runs.
     */
    override fun initViews() {
        binding?.let { binding ->

            binding.buttonPlay.setOnClickListener {
                viewModel.playPressed()
            }
            binding.buttonPause.setOnClickListener {
                viewModel.pausePressed()
            }


            binding.shareLayout.setOnClickListener {
                viewModel.sharePressed()
            }

            binding.seekBar.run {
                setOnSeekBarChangeListener(this@PlayerCardModeFragment)
            }
        }
        binding?.let {
            // Hide the seek bar thumb
            val bitMap = it.seekBar.thumb.mutate()
            bitMap.alpha = 0
        }
        notifyHomeActivity()
    }

    /**
     * The cast throws if the fragment is detached or hosted by another activity. The LiveData
     * setValue call must run on the main thread.
     */
    fun notifyHomeActivity() {
        (activity as HomeActivity).viewModel.eventLiveData.setValue(HomeAction.VisibilityAction(false))
        activity as HomeActivity
    }

    private fun hideOverlay() {
        (activity as HomeActivity).viewModel.onScreenChanged()
    }

    /**
     * A state with no matching branch leaves the views unchanged.
     */
    override fun renderState(state: PlayerState) {
        when (state) {
            is PlayerState.SetPlayerInfo -> {
                binding?.let {
                    it.imageCover.load(state.image)
                    it.textTitle.text = state.title
                    it.textTitle.isSelected = true
                    it.textSubtitle.text = state.subtitle
                    it.textSubtitle.isSelected = true
                    it.imageBackground.load(state.image)
                }
            }

            is PlayerState.PlayState -> {
                binding?.let {
                    it.buttonPlay.visibility = View.INVISIBLE
                    it.buttonPause.visibility = View.VISIBLE
                    it.progressConnecting.visibility = View.INVISIBLE
                    notifyHomeActivity()

                }
            }

            is PlayerState.PauseState -> {
                binding?.let {
                    it.buttonPlay.visibility = View.VISIBLE
                    it.buttonPause.visibility = View.INVISIBLE
                    it.progressConnecting.visibility = View.INVISIBLE
                    notifyHomeActivity()
                }
            }

            is PlayerState.ProgressLive -> {
                binding?.let {
                    // Max is set before progress so the new value is not clamped to the old range:
                    // with an old max of 100 and current 150, setting progress first would stop at
                    // 100.
                    it.seekBar.max = state.max.toInt()
                    it.seekBar.progress = state.current.toInt()
                }
            }

            is PlayerState.Progress -> {
                if (!tracking) {
                    // Only the position changes here; the range stays whatever the last
                    // ProgressLive set.
                    binding?.seekBar?.progress = state.value.toInt()
                }
                notifyHomeActivity()
            }

            is PlayerState.ConnectingState -> {
                binding?.let {
                    it.progressConnecting.visibility = View.VISIBLE
                }
                notifyHomeActivity()
            }
            else -> {}
        }
    }

    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        // Share is set before Close, so the share transition is handled first.
        viewModel.sharePressed()
        viewModel.closePressed()
    }

    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        viewModel.closePressed()
    }

    /**
     * A toast is shown and nothing is shared.
     */
    override fun onExitStarted() {
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    /**
     * Shares using the fragment's fixed mediaId and mediaType fields.
     */
    override fun onExitEnded() {
        shareImage(mediaId, mediaType)
    }


    /**
     * Left empty, so dragging sends nothing to the view model; the seek is sent once, when the
     * touch ends.
     */
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The position is in the same units as the max set by ProgressLive. If seekBar is null, no
        // seek is sent, but tracking is still reset so Progress updates resume.
        seekBar?.progress?.also {
            viewModel.seekTo(it)
        }
        tracking = false
    }

    override fun onSuccess(transition: PlayerTransition) {
        // Only Close has an effect here; every other transition is ignored.
        when (transition) {
            is PlayerTransition.Close -> NavigationHelper.findNavController(this).popBackStack()
            else -> Unit
        }
    }
}
