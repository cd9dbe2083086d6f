/*
 * Hosts the radio-station selector's navigation graph and picks the screen it starts on. initViews
 * takes the entry from the intent extra, or else from navigation arguments. It then either hands
 * the view model the current fine-location grant or posts DismissEvent. onScreenTransition turns
 * RefreshEvent and DismissEvent into a fresh graph that starts at the location or home fragment
 * and passes the entry on under entryArg. A successful fragment result starts HomeActivity and
 * finishes this one, and allowBack, taken from the entry, decides whether back presses are
 * honored.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.nordetor.ser.R
import com.nordetor.ser.databinding.ActivityRadioStationSelectorBinding
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorEvent
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import app.radiostation.RadioStationSelectorActivityArgs as RadioStationSelectorArgs
import app.radiostation.RadioStationSelectorViewModel
import app.screen.BaseScreenActivity
import app.screen.SERFragment
import app.screen.SERViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RadioStationSelectorActivity :
    BaseScreenActivity<ActivityRadioStationSelectorBinding, RadioStationSelectorState, RadioStationSelectorEvent>(),
    SERFragment.HostListener {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityRadioStationSelectorBinding =
        ActivityRadioStationSelectorBinding::inflate

    /**
     * Reads the same lazy holder that initViews uses, so both see one view model instance.
     */
    override val viewModel: RadioStationSelectorViewModel get() = viewmodels.value

    /**
     * NONE skips locking, so the first access is expected on the main thread, as lifecycle
     * callbacks are.
     */
    private val viewmodels = lazy<RadioStationSelectorViewModel>(LazyThreadSafetyMode.NONE) {
        getViewModel<RadioStationSelectorViewModel>()
    }

    private val args by navArgs<RadioStationSelectorArgs>()

    /**
     * Set in initViews and read by navigateTo, so initViews must run before any transition;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    private lateinit var radioStationSelectorViewEntry: RadioStationSelectorViewEntry.Origin

    /**
     * Stays true until the entry says otherwise; onBackPressed checks it.
     */
    private var allowBack = true

    override fun initViews() {
        // When both exist, the intent extra wins over navigation arguments.
        if (intent.hasExtra("radioStationSelectorEntry")) {
            when (val radioStationSelectorViewEntry =
                intent?.extras?.get("radioStationSelectorEntry") as RadioStationSelectorViewEntry) {
                is RadioStationSelectorViewEntry.Origin -> {
                    this.radioStationSelectorViewEntry = radioStationSelectorViewEntry
                    allowBack = radioStationSelectorViewEntry.allowBack
                }
            }
        } else {
            when(val arg = args.entryArg) {
                is RadioStationSelectorViewEntry.Origin -> {
                    radioStationSelectorViewEntry = arg
                    allowBack = arg.allowBack
                }
            }
        }
        viewmodels.value.run {
            // The location screen is shown only while its rationale has not been dismissed
            if (getShowRationaleLocationScreen.repository.preferences.getBoolean("show_rationale_location", true)) {
                // Gives the view model a plain granted or not granted flag for
                // ACCESS_FINE_LOCATION.
                locationPermissionResult(
                    ContextCompat.checkSelfPermission(
                        isLocationPermissionEnabled.permissionsProvider.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                )
            } else {
                // Once the rationale is dismissed, the location screen is skipped, because
                // onScreenTransition maps DismissEvent to homeFragment.
                eventLiveData.value = RadioStationSelectorEvent.DismissEvent
            }
        }
    }

    override fun onScreenTransition(transition: RadioStationSelectorEvent) {
        // Any other event is ignored here.
        when (transition) {
            is RadioStationSelectorEvent.RefreshEvent -> navigateTo(R.id.locationFragment)
            is RadioStationSelectorEvent.DismissEvent -> navigateTo(R.id.homeFragment)
            else -> {}
        }
    }

    /**
     * Rebuilds main_nav_graph with a new start destination instead of navigating inside the
     * current graph, so setGraph leaves that one screen as the root; for example, RefreshEvent
     * gives a graph starting at locationFragment with entryArg holding the entry.
     */
    private fun navigateTo(destinationId: Int) {
        // Assumes the first fragment in the manager is the NavHostFragment; if the list is empty,
        // first() throws.
        val fragment = supportFragmentManager.fragments.first() as NavHostFragment
        val inflater = fragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.main_nav_graph)
        val navController = fragment.navController
        graph.setStartDestination(destinationId)
        val bundle = Bundle()
        // The key matches the entryArg that LocationFragment reads through navArgs.
        bundle.putParcelable("entryArg", radioStationSelectorViewEntry)
        navController.setGraph(graph, bundle)
    }

    override fun renderState(state: RadioStationSelectorState) = Unit

    /** The home page (HomeFragment) reports itself shown: the flow goes on to the home shell. */
    override fun onFragmentResult(fragmentHashCode: Int, success: Boolean) {
        // A false result leaves this activity open on its current screen.
        if (success) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }

    override fun onBackPressed() {
        // When the entry forbids back, the press is swallowed without calling super.
        if (allowBack) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every view model held in this activity's store once it is destroyed.
        viewModelStore.clear()
    }

}
