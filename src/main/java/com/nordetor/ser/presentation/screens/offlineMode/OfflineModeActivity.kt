/*
 * Hosts offline playback, with a player view held in a bottom sheet above a fragment container.
 * The player and podcast fragments report back through listener callbacks that expand or collapse
 * the sheet directly. The podcast list's readiness instead sets a Visible transition on the view
 * model. onScreenTransition maps each transition to a sheet state, and for Visible it slides the
 * player in or out while animating the container's bottom margin to match.
 */
package com.nordetor.ser.presentation.screens.offlineMode

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import callbacks.ErrorCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.R
import com.nordetor.ser.databinding.ActivityOfflineModeBinding
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerView
import logging.Logger
import offline.PlayerSheetCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import player.click.PlayerCallback
import app.media.PlaybackActivity
import app.screen.BaseScreenActivity

class OfflineModeActivity :
    BaseScreenActivity<ActivityOfflineModeBinding, OfflineModeActivityState, OfflineModeActivityTransition>(),
    PlaybackActivity,
    MinimizedPlayerFragment.Listener,
    PlayerFragment.PlayerFragmentListener,
    PodcastListFragment.PodcastListHost,
    PlayerCallback,
    ErrorCallback {

    /**
     * Sets isHideable before collapsing, because BottomSheetBehavior only accepts STATE_HIDDEN on
     * a hideable sheet.
     */
    override fun onPermissionRequested() {
        bottomSheetBehavior.apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Resolved lazily on first use, once binding exists. Every sheet state change in this class
     * goes through this single behavior.
     */
    val bottomSheetBehavior: BottomSheetBehavior<PlayerView> by lazy {
        BottomSheetBehavior.from(binding.player)
    }

    override val viewModel: OfflineModeActivityViewModel by viewModel()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityOfflineModeBinding
        = ActivityOfflineModeBinding::inflate


    override fun initViews() {
        Logger.d()
        // The sheet starts hidden, and the player appears only when a transition or listener
        // callback changes its state.
        bottomSheetBehavior.setState(
            BottomSheetBehavior.STATE_HIDDEN
        )
        bottomSheetBehavior.addBottomSheetCallback(
            PlayerSheetCallback(binding)
        )
        // Tapping the player view calls onBackPressed, which finishes the activity.
        binding.player.setOnClickListener { onBackPressed() }
        binding.player.callback = this
    }

    override fun renderState(state: OfflineModeActivityState) {
    }

    override fun onScreenTransition(transition: OfflineModeActivityTransition) {
        when (transition) {
            is OfflineModeActivityTransition.PlayerExpanded -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            is OfflineModeActivityTransition.PlayerCollapsed -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            is OfflineModeActivityTransition.Visible -> {
                // With true, the player returns to its resting position and player_bottom_margin
                // is reserved below the fragment container. With false, the sheet is collapsed,
                // the player is pushed down and the margin is released.
                if (transition.visible) {
                    binding.player.animate()
                        .setDuration(200)
                        .translationY(0f)

                    animateFragmentContainerMargin(
                        resources.getDimensionPixelSize(R.dimen.player_bottom_margin)
                    )
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

                    // The player is pushed down by the same dimension that serves as the container
                    // margin. If it resolves to 64 px, translationY becomes 64f and the margin
                    // animates to 0, both over 200 ms.
                    val playerHeight = resources.getDimensionPixelSize(R.dimen.player_bottom_margin)

                    binding.player.animate()
                        .setDuration(200)
                        .translationY(playerHeight.toFloat())

                    animateFragmentContainerMargin(0)
                }
            }
        }
    }

    /**
     * Animates the container's bottom margin from its current value to the target over 200 ms. The
     * start value is 0 when the layout params carry no margins.
     */
    fun animateFragmentContainerMargin(targetMarginBottom: Int) {
        val fragmentContainer = binding.fragmentContainer
        val layoutParams = fragmentContainer.layoutParams as? ViewGroup.MarginLayoutParams
        val currentMarginBottom = layoutParams?.bottomMargin ?: 0

        ValueAnimator.ofInt(currentMarginBottom, targetMarginBottom).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                (fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = value
                // Changing bottomMargin alone does not re-measure the view, so each frame requests
                // a layout; going from 0 to 64 applies each intermediate value in turn.
                fragmentContainer.requestLayout()
            }
            duration = 200
            start()
        }
    }

    override fun onPlayerSelected(fragment: MinimizedPlayerFragment) {
        // Expand player
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onFragmentReady(fragment: PodcastListFragment) {
        // Sets the view model's event LiveData to a Visible transition built with its default
        // argument.
        viewModel.eventLiveData.value =
            OfflineModeActivityTransition.Visible()
    }


    override fun onNavigateFromPlayer(fragment: PlayerFragment) {
        // Collapse player
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Handle back navigation
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }
}
