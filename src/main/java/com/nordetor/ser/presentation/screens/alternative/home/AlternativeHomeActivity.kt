/*
 * Shows a single streaming screen. On create it inflates a layout, binds four child views and
 * throws NullPointerException naming the first one that is missing. The view model is resolved
 * from a container scope keyed by class name and identity hash. Each home data value sets the name
 * label, calls play with that stream and hides the progress bar. Player state is observed from
 * onStart until onStop, stored in the view model and posted to stateLiveData.
 */
package com.nordetor.ser.presentation.screens.alternative.home

import base.ActivityBase
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import container.ContainerProvider
import logging.LogLevel
import org.koin.androidx.scope.ScopeObserver
import app.media.PlaybackActivity
import app.detail.audio.ActionClickListener2
import qualifier.ClassQualifier
import reflection.ClassNames
import ui.binding.ThreeViewBinding
import viewmodel.ViewModelResolver

class AlternativeHomeActivity : ActivityBase(), PlaybackActivity {
    /**
     * The run block executes while the activity is constructed, so the scope is found or created
     * then, before onCreate; only the view model itself is resolved later.
     */
    val viewModel: AlternativeHomeViewModel by run {
        // Reuses the scope bound to this instance, or creates one that is closed on destroy
        val scopeId = ClassNames.fullName(AlternativeHomeActivity::class) + "@" + System.identityHashCode(this)
        val scope = ContainerProvider.container(this).registry.scopesById[scopeId] ?: run {
            val qualifier = ClassQualifier(AlternativeHomeActivity::class)
            val container = ContainerProvider.container(this)
            val logger = container.logger
            if (logger.isEnabled(LogLevel.DEBUG)) {
                logger.debug("!- create scope - id:'$scopeId' q:$qualifier")
            }
            val created = container.registry.createScope(scopeId, qualifier, this)
            lifecycle.addObserver(ScopeObserver(Lifecycle.Event.ON_DESTROY, this, created))
            created
        }
        // With no synchronisation the first access must come from one thread; here it is the main
        // thread, in onCreate.
        lazy(LazyThreadSafetyMode.NONE) {
            ViewModelResolver.resolve(scope, this, AlternativeHomeViewModel::class, null) as AlternativeHomeViewModel
        }
    }

    lateinit var binding: ThreeViewBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558429, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362355
        val firstView = ViewBindings.findChildViewById(view, 2131362355) as AppCompatTextView?
        if (firstView != null) {
            missingId = 2131362812
            // For example, if the progress bar is absent, missingId still holds 2131362812 when
            // the throw at the end is reached.
            val secondView = ViewBindings.findChildViewById(view, 2131362812) as ProgressBar?
            if (secondView != null) {
                missingId = 2131362833
                // The third view is only checked for presence; it is not passed into the binding.
                if (ViewBindings.findChildViewById(view, 2131362833) as AppCompatImageView? != null) {
                    missingId = 2131363069
                    val fourthView = ViewBindings.findChildViewById(view, 2131363069) as AppCompatImageView?
                    if (fourthView != null) {
                        val root = view as ConstraintLayout
                        binding = ThreeViewBinding(root, firstView, secondView, fourthView, 0)
                        setContentView(root)

                        // The control plays the station or pauses it, by the player's state.
                        binding.fourthView.setOnClickListener {
                            ActionClickListener2(this, 16).onClick(it)
                        }

                        // Every emission updates the label and calls play again with that stream's
                        // id and url. Passing this as owner ties delivery to the activity's
                        // lifecycle.
                        viewModel.homeLiveData.observe(this) {
                            binding.firstView.text = it.alternativeHome.streamingName
                            viewModel.play(
                                idGroup = it.alternativeHome.streamingId,
                                url = it.alternativeHome.streamingUrl,
                                isPlaylist = false
                            )
                            binding.secondView.visibility = View.GONE
                        }

                        // The empty observer keeps stateLiveData observed while the activity is
                        // started, but nothing is done with the posted states.
                        viewModel.stateLiveData.observe(this) {
                        }
                        // Returning here skips the throw below, which is reached only when a
                        // lookup returned null.
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    public override fun onStart() {
        super.onStart()

        // Each update is written to playerState and posted as HomeUiState.State; postValue allows
        // the callback to run off the main thread.
        val value = viewModel
        value.getPlayerState.observe(
            observer = { state ->
                value.playerState = state.statePlayer
                value.stateLiveData.postValue(HomeUiState.State(state.statePlayer))
            },
            positionObserver = null
        )
    }

    public override fun onStop() {
        super.onStop()

        // Pairs with the observe call made in onStart.
        viewModel.getPlayerState.cancel()
    }

}
