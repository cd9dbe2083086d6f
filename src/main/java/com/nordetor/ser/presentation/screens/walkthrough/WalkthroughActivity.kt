/*
 * Activity shell for the walkthrough: it inflates ActivityWalkthroughBinding and lazily resolves a
 * WalkthroughViewModel, but its view setup, state rendering and transition handling are all empty,
 * so it reacts to no state or transition itself.
 */
package com.nordetor.ser.presentation.screens.walkthrough

import android.view.LayoutInflater
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.databinding.ActivityWalkthroughBinding
import app.screen.BaseScreenActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WalkthroughActivity : BaseScreenActivity<ActivityWalkthroughBinding, WalkthroughState, WalkthroughTransition>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityWalkthroughBinding = ActivityWalkthroughBinding::inflate

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<WalkthroughViewModel>() }

    override fun initViews() {
    }

    override fun renderState(state: WalkthroughState) {
    }

    override fun onScreenTransition(transition: WalkthroughTransition) {
    }
}
