/*
 * Shows the offline screen and moves to the home page once connectivity returns. A
 * NetworkChangeReceiver is created and registered in onResume and unregistered in onPause, so a
 * receiver is live only while the fragment is resumed. When its callback reports true, the nav
 * controller navigates to the home destination. initViews sizes the image from dp values and wires
 * the two buttons.
 */
package com.nordetor.ser.presentation.screens.offlineMode

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.ui.BaseViewModel
import com.nordetor.ser.NetworkChangeReceiver
import com.nordetor.ser.R
import ui.binding.FragmentOfflineModeBinding
import offline.OfflineModeDefinition
import offline.OfflineModeTransition
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.screen.SERFragment

class OfflineModeFragment :
    SERFragment<FragmentOfflineModeBinding, OfflineModeFragmentState, OfflineModeTransition>() {

    private val offlineModeViewModel: OfflineModeDefinition by viewModel()

    /**
     * Assigned only by registerNetworkReceiver; onPause unregisters whichever instance the latest
     * onResume stored.
     */
    lateinit var receiver: NetworkChangeReceiver


    fun registerNetworkReceiver() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkChangeReceiver()
        FirebaseCrashlytics.getInstance().log("setReceiver offlineModeFragment")
        receiver.onNetworkChange = {
            FirebaseCrashlytics.getInstance().log("networkReceiver callback $it")
            if (it) {
                // Only a true report navigates; a false report is logged and otherwise ignored.
                findNavController().navigate(R.id.pfc_homepagefragment)
            }
        }
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching this receiver,
        // while system connectivity broadcasts still arrive.
        ContextCompat.registerReceiver(
            requireActivity(),
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOfflineModeBinding
        = FragmentOfflineModeBinding::inflate

    override val viewModel: OfflineModeDefinition get() {
        return offlineModeViewModel
    }

    override fun initViews() {
        binding?.apply {
            offlineModeViewModel.stateLiveData.observe(requireActivity()) {
            }

            val imageView = imageView
            val marginWidth = 72
            val marginHeight = 36
            // Density turns dp into px, with +0.5 for rounding: at density 2.0 the width is
            // 72*2+0.5=144.5, giving 144, and the height is 36*2+0.5=72.5, giving 72.
            val scale = imageView.context.resources.displayMetrics.density

            // Convert dp to pixels
            val widthInPixels = (marginWidth * scale + 0.5f).toInt()
            val heightInPixels = (marginHeight * scale + 0.5f).toInt()

            // The cast requires the image to sit in a ConstraintLayout, and reassigning
            // layoutParams makes the view apply the new size.
            imageView.layoutParams = (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = widthInPixels
                height = heightInPixels
            }

            button.setOnClickListener {
                // onButtonClick returns a function, which is invoked on each click.
                offlineModeViewModel.onButtonClick().invoke()
            }
            // The downloaded episodes, listed to be played without a connection.
            bottomButton.setOnClickListener(app.detail.audio.ClickDispatcher(this@OfflineModeFragment, 10))
        }
        // The receiver is registered in onResume, which follows (registering here too left a
        // second receiver that onPause never removed, and home opened twice).
    }

    override fun onSuccess(transition: OfflineModeTransition) {
    }

    override fun onPause() {
        super.onPause()
        // Balances the registration made in onResume, so a new receiver is created and registered
        // on each resume.
        requireActivity().unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        registerNetworkReceiver()
    }

    override fun renderState(state: OfflineModeFragmentState) {

    }
}
