package com.nordetor.ser.presentation.screens.walkthrough

import android.view.LayoutInflater
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.databinding.ActivityWalkthroughBinding
import app.screen.BaseScreenActivity
import walkthrough.WalkthroughDefinition

class WalkthroughActivity : BaseScreenActivity<WalkthroughDefinition, WalkthroughTransition>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityWalkthroughBinding = ActivityWalkthroughBinding::inflate
    override fun getViewModel() = viewModel

    /**
     * LazyThreadSafetyMode.NONE assumes the first access is on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(WalkthroughDefinition::class) }

    override fun initViews() {
    }

    override fun renderState(state: BaseState) {
        // A non-WalkthroughState throws here, and nothing is rendered.
        state as WalkthroughState
    }

    override fun onScreenTransition(transition: WalkthroughTransition) {
    }
}
