/*
 * Asks for fine-location access during onboarding and moves the flow on. initViews reads the entry
 * from navigation arguments and hides and disables the close button when back is not allowed. It
 * also wires the buttons to the view model's close and request calls. onSuccess turns the view
 * model's transitions into actions: showing the permission explanation, leaving for home, or
 * opening the region selector with the same entry. Both the start and the end of the enter
 * animation post NavigateNext to the view model's event stream.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions

import android.Manifest
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.R
import ui.binding.FragmentLocationBinding
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import java.io.Serializable
import app.permissions.location.LocationPermissionViewModel
import app.permissions.location.LocationTransition
import app.radiostation2.RadioStationSelectorFragmentArgs
import app.screen.SERFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LocationFragment : SERFragment<FragmentLocationBinding, LocationState, LocationTransition>() {

    override val viewModel: LocationPermissionViewModel get() = viewmodels.value

    private val viewmodels = lazy<LocationPermissionViewModel>(LazyThreadSafetyMode.NONE) {
        getViewModel<LocationPermissionViewModel>()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLocationBinding =
        FragmentLocationBinding::inflate

    private val args by navArgs<RadioStationSelectorFragmentArgs>()

    private var allowBack = true

    override fun initViews() {
        // Nothing is set up while the binding is null.
        binding?.let { binding ->
            val arg = args.entryArg
            // allowBack keeps its default of true for any entry other than Origin.
            when (arg) {
                is RadioStationSelectorViewEntry.Origin -> allowBack = arg.allowBack
            }
            if (!allowBack) {
                with(binding.closeButton) {
                    isEnabled = false
                    isVisible = false
                }
            }
            // Close and negative both end in closeActivity, so declining behaves the same as
            // closing.
            binding.closeButton.setOnClickListener { viewModel.closeActivity() }
            binding.positiveButton.setOnClickListener { viewModel.requestPermission() }
            binding.negativeButton.setOnClickListener { viewModel.closeActivity() }
        }
    }

    override fun onSuccess(transition: LocationTransition) {
        when (transition) {
            is LocationTransition.ShowRationale -> {
                // Request code 0, with the place-specific title and message, explains the request
                // before asking for ACCESS_FINE_LOCATION alone.
                checkAndRequestPermissions(
                    0,
                    title = getString(R.string.permission_explanation_dialog_title_place),
                    message = getString(R.string.permission_explanation_dialog_message_place),
                    permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )
            }
            is LocationTransition.CloseScreen -> {
                // finish() only schedules the activity's end, so the navigate call below still
                // runs and moves the graph to home.
                activity?.finish()
                findNavController().navigate(R.id.action_global_home, Bundle())
            }
            is LocationTransition.NavigateNext -> {
                val navController = findNavController()
                val arg = args.entryArg
                val bundle = Bundle()
                // The entry goes under entryArg, the key the region selector's arguments read;
                // because the sealed class is Parcelable, it takes the putParcelable path.
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", arg)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            RadioStationSelectorViewEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", arg as Serializable)
                }
                navController.navigate(R.id.action_global_regionSelector, bundle)
            }
        }
    }

    /**
     * Posts NavigateNext, the transition that onSuccess answers by opening the region selector.
     */
    override fun onEnterStarted() {
        viewModel.eventLiveData.value = LocationTransition.NavigateNext
    }

    override fun onEnterEnded() {
        viewModel.eventLiveData.value = LocationTransition.NavigateNext
    }

    override fun renderState(state: LocationState) = Unit
}
