/*
 * Drives a radio-station search screen: the view model filters stations as the user types, and
 * taps are passed on as selections. AllRadioStations states fill the list or show the empty view.
 * Dialog answers save pending favourite changes and emit Confirm. A Confirm transition navigates
 * by onboarding flag and origin, and a Suscribe transition shows a push dialog outside onboarding.
 * originScreen and isOnboarding are set in initViews and read in onSuccess, so initViews must run
 * before any transition arrives.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordetor.ser.R
import ui.binding.FragmentRadioStationSearchBinding
import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeActivity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.adapters.AllStationsAdapter
import app.radio.StationClickListener
import app.screen.SERFragment
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import ads.ClickRouter
import dialog.GeneralDialogFragment
import extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.RadioStationSearchArgs
import search.SearchEditorActionListener

class RadioStationSearchFragment : SERFragment<FragmentRadioStationSearchBinding, RadioStationSearchState, RadioStationSearchTransition>(),
    GeneralDialogFragment.GeneralDialogListener, StationClickListener {

    /**
     * Set only from a FavoriteStations entry; while null, Confirm reaches the funnel screen unless
     * the host activity is a HomeActivity.
     */
    private var originScreen: String? = null
    /**
     * Becomes true when the host is OnboardingWelcomeActivity or the entry origin is "ONB"; it
     * then decides both Confirm and Suscribe handling.
     */
    private var isOnboarding:Boolean = false
    override val viewModel: RadioStationSearchViewModel by viewModel()
    private val args: RadioStationSearchArgs by navArgs()

    override fun getBindingInflater() = FragmentRadioStationSearchBinding::inflate
    override fun initViews() {
        binding?.let {
            it.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@RadioStationSearchFragment.context)
                setHasFixedSize(true)
                // The adapter is created once here; renderState casts it back to
                // AllStationsAdapter, so a different adapter type would throw there.
                adapter = AllStationsAdapter().also { adapter ->
                    adapter.listener = this@RadioStationSearchFragment
                }
            }
        }
        when (args.radioStationSearchViewEntry){
            is RadioStationSearchViewEntry.FavoriteStations ->{
                originScreen = (args.radioStationSearchViewEntry as RadioStationSearchViewEntry.FavoriteStations).originScreen
            }
        }
        // This plain assignment overwrites any earlier value, so it must come before the origin
        // check below, which can only turn the flag on.
        isOnboarding = activity is OnboardingWelcomeActivity
        // The onboarding welcome's login hands its origin on to the selector and from there here.
        if ((args.radioStationSearchViewEntry as? RadioStationSearchViewEntry.FavoriteStations)?.origin?.origin == "ONB") isOnboarding = true
        binding?.let {
            it.searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                // Each keystroke filters the full allStations list, not the previous result, so
                // deleting characters widens the matches again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Filters the loaded stations by the typed text
                    viewModel.filterAllStationListInvoke(
                        s.toString(),
                        viewModel.allStations,
                        viewModel::filteredResult
                    )
                }
                override fun afterTextChanged(s: Editable?) {
                }
            })
            it.searchInput.setOnEditorActionListener(
                SearchEditorActionListener(
                    this
                )
            )
            // The close icon's clicks go to a ClickRouter built from this fragment and 13.
            it.topBar.showButton(
                icon = R.drawable.ic_close,
                listener = ClickRouter(this, 13),
            )
            it.topBar.setUpTopbarLogo(viewModel.lazyExtraDependency.value)
        }
    }

    /**
     * Removals are sent only when some are pending, but additions are sent even when the list is
     * empty; removals go first. Dismissing and then emitting Confirm hands control to onSuccess
     * for navigation.
     */
    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        // Saves the pending favourite station changes
        if (viewModel.stationsToRemove.isNotEmpty()) {
            viewModel.removeFavoriteStations(viewModel.stationsToRemove)
        }
        viewModel.addFavoriteStations(viewModel.stationsToAdd)
        dialog.dismiss()
        viewModel.updateState(RadioStationSearchTransition.Confirm)
    }

    override fun onStationClicked(radioStationEntity: RadioStationEntity, position: Int) {
        viewModel.selectStation(radioStationEntity)
    }

    /**
     * Closing the dialog saves none of the pending changes but still confirms, so navigation
     * happens either way.
     */
    override fun onDialogClosed(dialog: GeneralDialogFragment) {
        dialog.dismiss()
        viewModel.updateState(RadioStationSearchTransition.Confirm)
    }


    override fun renderState(state: RadioStationSearchState) {
        when (state) {
            is RadioStationSearchState.AllRadioStations -> {
                binding?.let {
                    val listOfRadioStations = state.radioStations
                    // For example, zero stations gives result true: the list is hidden and the
                    // empty state shown; any station reverses both.
                    val result = listOfRadioStations.isEmpty()
                    it.recyclerView.visibility = if (result) View.GONE else View.VISIBLE
                    it.emptyState.visibility = if (result) View.VISIBLE else View.GONE
                    val adapter =
                        it.recyclerView.adapter as AllStationsAdapter
                    adapter.stations = listOfRadioStations
                    // The whole list is redrawn, since the adapter gets a new list without
                    // per-item change information.
                    adapter.notifyDataSetChanged()
                }
            }
            is RadioStationSearchState.LoggedState -> {
                binding?.let {
                    val adapter =
                        it.recyclerView.adapter as AllStationsAdapter
                }
            }
        }
    }

    override fun onSuccess(transition: RadioStationSearchTransition) {
        when (transition) {
            is RadioStationSearchTransition.Confirm -> {
                // Branch order matters: onboarding wins over any origin screen, and a MyInterests
                // origin wins over CalreRio. Origin prefixes are matched case-insensitively.
                if(isOnboarding)
                {
                    // Navigates with an empty Bundle, so the audio screen receives no arguments
                    // from here.
                    findNavController().navigate(
                        R.id.action_radioSearch_to_AudioFragment,
                        Bundle()
                    )
                }
                else if (originScreen?.startsWith("MyInterests", true) == true)
                    // With false, radioOptionsFragment stays on the stack and only the screens
                    // above it are popped; "myinterests..." matches too because ignoreCase is
                    // true.
                    findNavController().popBackStack(
                        R.id.radioOptionsFragment,
                        false
                    )
                else if (originScreen?.startsWith("CalreRio", true) == true || activity?.javaClass
                        ?.simpleName?.startsWith("HomeActivity") == true
                )
                    // Reached for a CalreRio origin, or when the host activity's class name starts
                    // with HomeActivity. Anything else, including a null origin, falls through to
                    // the funnel screen.
                    findNavController().navigate(
                        R.id.action_radioStationSearchFragment_to_calreRioFragment,
                        null
                    )
                else
                    findNavController().navigate(
                        R.id.action_radioStationSearchFragment_to_funnelBetaFragment,
                        null
                    )
            }
            is RadioStationSearchTransition.Suscribe -> {
                // During onboarding the user just goes back one screen and no push dialog is
                // shown.
                if (isOnboarding) {
                    findNavController().navigateUp()
                } else {
                    val pushTitle = resources.getString(R.string.search_push_title)
                    val pushBody = resources.getString(R.string.search_push_body)
                    val pushPositiveLabel = resources.getString(R.string.onboarding_yes)
                    val pushNegativeLabel = resources.getString(R.string.onboarding_no)
                    val stationName = transition.favStation.name
                    // The dialog shows the chosen station's name and is tagged "push_dialog"; this
                    // fragment implements the GeneralDialogListener callbacks that act on its
                    // answer.
                    showDialog(
                        GeneralDialogFragment(
                            pushTitle,
                            pushBody,
                            pushPositiveLabel,
                            pushNegativeLabel,
                            false,
                            stationName,
                            true
                        ), "push_dialog"
                    )

                }
            }
        }
    }

}
