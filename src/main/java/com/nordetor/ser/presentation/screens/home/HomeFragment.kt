/*
 * Runs the home screen as a fragment on the shared SERFragment base, inflating a
 * HomeFragmentLayoutBinding and taking its HomeViewModel from Koin. On attach it keeps the context
 * as a HomeHost when the context implements that interface. On each resume it calls notifyHost
 * with true, and on each pause with false, so the visibility it reports follows the fragment
 * lifecycle.
 */
package com.nordetor.ser.presentation.screens.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordetor.ser.databinding.HomeFragmentLayoutBinding
import app.home3.HomeTransition
import home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment

class HomeFragment :
    SERFragment<HomeFragmentLayoutBinding, HomeFragmentState, HomeTransition>() {

    override val viewModel: HomeViewModel by viewModel()

    var host: HomeHost? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> HomeFragmentLayoutBinding =
        { layoutInflater, parent, attachToParent ->
            HomeFragmentLayoutBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A context that does not implement HomeHost leaves host null instead of throwing a cast
        // exception.
        host = context as? HomeHost
    }

    override fun initViews() {
    }

    override fun onSuccess(transition: HomeTransition) {
    }

    override fun renderState(state: HomeFragmentState) {
    }

    override fun onResume() {
        super.onResume()
        notifyHost(true)
    }

    override fun onPause() {
        // The hidden signal is sent before the base class pauses, which mirrors onResume, where
        // the visible signal comes after super.onResume.
        notifyHost(false)
        super.onPause()
    }

    interface HomeListener {
        fun onHomeAction()
    }

    interface HomeHost
}
