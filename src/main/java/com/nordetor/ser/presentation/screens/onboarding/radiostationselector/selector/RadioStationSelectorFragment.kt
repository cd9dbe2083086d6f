/*
 * Shows the onboarding radio-station picker: stations found near the user, the user's favourite
 * station, and a subscription dialog for the stations near them. initViews reads the navigation
 * entry and decides whether this is the welcome flow, and that choice changes the top bar, the
 * continue button, the dialog and navigateBack. Location is checked in two steps. onEnterEnded
 * either asks for GPS to be switched on through the settings launcher or loads stations by
 * location. The view model then answers with states for renderState and with events for onSuccess.
 * Each event ends in navigateBack, asks for the location permission, or opens the dialog, and both
 * dialog callbacks post LoadingEvent.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.radio.StationClickListener
import app.ui.handlers.ClickHandler
import androidx.core.os.bundleOf
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import app.radiostation2.RadioStationSelectorFragmentArgs
import app.screen.SERFragment
import app.screen.SERTransition
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.FragmentRadioStationSelectorBinding
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsViewModel
import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.adapters.LocalStationsAdapter
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import dialog.GeneralDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.ClassNameHelper
import utils.DimensionUtils

class RadioStationSelectorFragment :
    SERFragment<FragmentRadioStationSelectorBinding, RadioStationSelectorState, SERTransition.Success>(),
    GeneralDialogFragment.GeneralDialogListener, StationClickListener {

    /**
     * Koin resolves the view model on first access, and the lazy delegate does no locking around
     * that lookup.
     */
    override val viewModel: RadioStationSelectorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<RadioStationSelectorViewModel>()
    }
    private val args: RadioStationSelectorFragmentArgs by navArgs()

    private var isOnboardingWelcome: Boolean = false
    var origin: OriginEntity? = null
    lateinit var originScreen: String
    /**
     * The launcher is registered when the fragment is constructed, because the Activity Result API
     * needs it registered before the fragment is started. When the user accepts the settings
     * prompt, onEnterEnded runs again, now finds GPS on, and loads stations.
     */
    private val locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onEnterEnded()
        }
    }

    companion object {
        private const val PUSH_DIALOG_TAG = "push_dialog"
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioStationSelectorBinding
        = FragmentRadioStationSelectorBinding::inflate

    override fun initViews() {
        val isSelectorActivity = activity is RadioStationSelectorActivity
        isOnboardingWelcome = activity is OnboardingWelcomeActivity
        // Any entry other than Origin throws here. originScreen is lateinit and is set only in
        // this branch, so onSuccess and navigateBack depend on initViews having run first.
        when (val entry = args.entryArg) {
            is RadioStationSelectorViewEntry.Origin -> {
                origin = entry.origin
                originScreen = entry.originScreen
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // The login of the onboarding welcome opens the selector in its own activity.
        if (isSelectorActivity && origin?.origin == "ONB") isOnboardingWelcome = true

        binding?.apply {
            localStationsRecycler.apply {
                layoutManager = LinearLayoutManager(
                    this@RadioStationSelectorFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )
                setHasFixedSize(true)
                adapter = LocalStationsAdapter().apply {
                    onClickHandler = this@RadioStationSelectorFragment
                }
            }

            // Outside the welcome flow, the top bar gets a close button. Inside the welcome flow,
            // if the permission prompt is already hidden, RetryEvent is posted, and the RetryEvent
            // branch of onSuccess asks for the location permission.
            if (!isOnboardingWelcome) {
                topBar.showButton(R.drawable.close_24) {
                    navigateBack()
                }
            } else if (locationPermissionContainer.visibility == View.GONE) {
                viewModel.eventLiveData.value = RadioStationSelectorEvent.RetryEvent
                topBar.visibility = if (isOnboardingWelcome) View.GONE else View.VISIBLE
            }

            locationPermissionContainer.setOnClickListener {
                checkAndRequestPermissions(
                    0,
                    getString(R.string.radio_station_selector_location_permission_title),
                    getString(R.string.radio_station_selector_location_permission_description),
                    listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                )
            }

            // Choosing all stations leaves through the same routing as closing the screen.
            allStationsContainer.setOnClickListener { navigateBack() }
            favouriteStationContainer.setOnClickListener(ClickHandler(this@RadioStationSelectorFragment, 8))

            topBar.setUpTopbarLogo(viewModel.topBarLogo)

            // The continue button appears only in the welcome flow. It posts LoadingEvent, which
            // navigates back and may track a page view.
            continueButton.apply {
                visibility = if (isOnboardingWelcome) View.VISIBLE else View.GONE
                setOnClickListener {
                    viewModel.eventLiveData.value =
                        RadioStationSelectorEvent.LoadingEvent
                }
            }
        }
    }

    override fun onEnterEnded() {
        context?.apply {
            val locationManager = this.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager
            // With GPS off, ask the location settings to be turned on first
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The second argument is the update interval in milliseconds. The request exists
                // only to describe the settings to check, since no updates are subscribed to here.
                val locationRequest = LocationRequest.Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    3000,
                ).build()

                val builder = LocationSettingsRequest.Builder().apply {
                    addLocationRequest(locationRequest)
                    // setAlwaysShow(true) makes the resolution dialog show without a "never"
                    // option.
                    setAlwaysShow(true)
                }

                val settingsClient = LocationServices.getSettingsClient(this)
                val task = settingsClient.checkLocationSettings(builder.build())

                task.addOnSuccessListener { }

                // Only resolvable failures start the settings prompt. Other failures leave the
                // screen without station data.
                task.addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        locationSettingsLauncher.launch(
                            IntentSenderRequest.Builder(exception.resolution).build(),
                        )
                    }
                }
            } else {
                // The failure callback comes first and the success callback second.
                viewModel.getRadioStationsByLocationUseCase.invoke(
                    viewModel::getByLocationFailure,
                    viewModel::getByLocationSuccess,
                )
            }
        }
    }

    override fun renderState(state: RadioStationSelectorState) {
        when (state) {
            is RadioStationSelectorState.RadioStationsByLocation -> {
                binding?.apply {
                    // Permission state controls two containers in opposite ways. For example,
                    // granted with an empty list shows the local container and the empty message,
                    // and hides the recycler.
                    locationPermissionContainer.visibility = if (state.locationPermissionGranted) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    localStationsContainer.visibility = if (state.locationPermissionGranted) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    emptyStationsContainer.visibility = if (state.radioStations.isNotEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    localStationsRecycler.visibility = if (state.radioStations.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    (localStationsRecycler.adapter as LocalStationsAdapter).apply {
                        radioStations = state.radioStations
                        notifyDataSetChanged()
                    }
                }
            }

            is RadioStationSelectorState.SuperFavouriteRadioStation -> {
                val text1 = state.radioStation?.id
                // The favourite is shown only when a station is present and its id is not "-1".
                // Otherwise these views keep whatever they showed before.
                if (state.radioStation != null && text1 != "-1") {
                    binding?.apply {
                        favouriteStationFrequency.text = state.radioStation.frequency
                        favouriteStationName.text = state.radioStation.name
                        favouriteStationLabel.visibility = View.VISIBLE
                        favouriteStationContainer.visibility = View.VISIBLE
                    }
                }
            }

            is RadioStationSelectorState.LoggedState -> {
                binding?.apply {
                    localStationsRecycler.adapter as LocalStationsAdapter
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // The current station is fetched on every resume, so the favourite shown here updates
        // after the user comes back from another screen.
        viewModel.getCurrentRadioStationUseCase.fetchCurrentStation(
            viewModel::failure,
            viewModel::getCurrentRadioStationSuccess,
        )
    }

    override fun onSuccess(transition: SERTransition.Success) {
        // The transition is cast without a check, so any transition that is not a
        // RadioStationSelectorEvent throws ClassCastException.
        val event = transition as RadioStationSelectorEvent
        when (event) {
            is RadioStationSelectorEvent.EmptyEvent -> {
                navigateBack()
            }

            is RadioStationSelectorEvent.LoadingEvent -> {
                navigateBack()
                // The page view is tracked only for origins other than MyInterests and CalreRio.
                if (originScreen != ClassNameHelper.className(MyInterestsViewModel::class) &&
                    originScreen != ClassNameHelper.className(CalreRioViewModel::class) &&
                    originScreen != ClassNameHelper.className(MyInterestsViewModel::class)
                ) {
                    viewModel.analyticsManager.trackPageView(originScreen)
                }
            }

            is RadioStationSelectorEvent.RetryEvent -> {
                checkAndRequestPermissions(
                    0,
                    getString(R.string.radio_station_selector_location_permission_title),
                    getString(R.string.radio_station_selector_location_permission_description),
                    listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                )
            }

            is RadioStationSelectorEvent.Suscribe -> {
                // The names are joined with ", ". For example, stations A, B and C give "A, B, C",
                // and an empty list leaves "", which is passed to the dialog as it is.
                var cityStationsNames = ""
                if (event.stationsFav.isNotEmpty()) {
                    event.stationsFav.forEach { radioStation ->
                        cityStationsNames = if (cityStationsNames.isEmpty()) {
                            radioStation.name
                        } else {
                            "$cityStationsNames, ${radioStation.name}"
                        }
                    }
                }

                // In the welcome flow no dialog opens, so neither dialog callback runs there.
                if (!isOnboardingWelcome) {
                    val message =
                        GeneralDialogFragment(
                            getString(R.string.login_validate_account_title),
                            getString(R.string.login_validate_account_message),
                            getString(R.string.login_validate_account_cancel),
                            getString(R.string.login_welcome_title),
                            false,
                            cityStationsNames,
                            true,
                        )
                    DimensionUtils.showDialog(this, message, PUSH_DIALOG_TAG)
                }
            }

            else -> {}
        }
    }

    /**
     * Adds the location station ids as subscription tags and then posts LoadingEvent, so the
     * screen is left after subscribing.
     */
    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        viewModel.apply {
            sectionSubscription.apply {
                repository.addTags(locationStationsIds)
            }
            dialog.dismiss()
            viewModel.eventLiveData.value = RadioStationSelectorEvent.LoadingEvent
        }
    }

    /**
     * A tapped local station becomes the user's current station.
     */
    override fun onStationClicked(radioStationEntity: RadioStationEntity, position: Int) {
        viewModel.selectStation(radioStationEntity)
    }

    /**
     * Closing the dialog also posts LoadingEvent but adds no tags, so the user leaves the screen
     * either way and only onDialogOpened subscribes.
     */
    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        dialog.dismiss()
        viewModel.eventLiveData.value = RadioStationSelectorEvent.LoadingEvent
    }

    /**
     * The welcome flow always goes to the logged-state welcome screen. Otherwise the origin name
     * is matched case-insensitively: MyInterests pops back to that fragment and keeps it. CalreRio,
     * or any HomeActivity host, opens bottomCalreRio. Anything else finishes the host activity.
     */
    fun navigateBack() {
        if (isOnboardingWelcome) {
            // In the welcome flow the current origin is passed on to the logged-state welcome
            // screen as an OnboardingTypeEntry.
            findNavController().navigate(
                R.id.onboardingLoggedStateWelcome,
                bundleOf("entryArg" to OnboardingTypeEntry.Origin(origin, false)),
            )
        } else {
            // The branches are checked in order. For example, a MyInterests origin inside
            // HomeActivity pops back to myInterestsFragment and does not open bottomCalreRio.
            when {
                originScreen.contains("MyInterests", true) ->
                    findNavController().popBackStack(R.id.myInterestsFragment, false)

                originScreen.contains("CalreRio", true) ||
                    activity is HomeActivity ->
                    findNavController().navigate(R.id.bottomCalreRio, null)

                else -> activity?.finish()
            }
        }
    }
}
