/*
 * Hosts the splash screen as an activity that renders no state and handles no transition itself.
 * Its one piece of work is in onCreate: after the base setup, it leaves a Crashlytics log line and
 * asks the view model to track a screen view.
 */
package com.nordetor.ser.presentation.screens.fakeSplash

import android.os.Bundle
import android.view.LayoutInflater

import com.nordetor.ser.databinding.FakeSplashActivityBinding

import app.screen.BaseScreenActivity

import splash.FakeSplashActivityTransition
import splash.FakeSplashActivityViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.androidx.viewmodel.ext.android.viewModel

class FakeSplashActivity : BaseScreenActivity<FakeSplashActivityBinding, FakeSplashActivityState, FakeSplashActivityTransition>() {

    override fun getBindingInflater(): (LayoutInflater) -> FakeSplashActivityBinding = FakeSplashActivityBinding::inflate

    override val viewModel: FakeSplashActivityViewModel by viewModel()

    override fun initViews() {

    }

    override fun renderState(state: FakeSplashActivityState) {
        // The lone else branch accepts every state and does nothing, so new state subclasses need
        // no change here.
        when (state) {
            else -> {}
        }
    }

    override fun onScreenTransition(transition: FakeSplashActivityTransition) {
        // Every FakeSplashActivityTransition is likewise ignored.
        when (transition) {
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance().log("onCreate spashactivity")
        // Runs on every onCreate, including recreation after a configuration change, so a
        // recreated activity tracks the screen again.
        viewModel.trackScreenView()
    }
}
