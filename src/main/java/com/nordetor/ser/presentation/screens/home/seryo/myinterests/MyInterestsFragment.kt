/*
 * Shows the user's saved interests and current radio station, and turns button clicks into
 * analytics events plus either a navigation transition or a save. The view model emits Interest
 * and RadioStation states; renderState hands each list to its recycler's adapter. It also keeps
 * the interests list in currentInterests, so the save button writes the list last shown.
 * Transitions come back through onSuccess, which wraps an origin entry in a bundle and navigates.
 * Each resume fetches the current station again.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import app.screen.SERFragment
import util.className
import app.interests.InterestsAdapter
import app.radio3.MyInterestsAdapter
import com.nordetor.ser.R
import ui.binding.MyInterestsLayoutBinding
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyInterestsFragment : SERFragment<MyInterestsLayoutBinding, MyInterestsState, MyInterestsTransition>() {

    /**
     * Set in onAttach, and only when the context implements Host; otherwise it stays null.
     */
    @JvmField
    var host: Host? = null

    /**
     * Starts empty, so a save click before the first Interest state writes an empty list.
     */
    @JvmField var currentInterests: List<CategoryEntity> = emptyList()

    /**
     * Resolved on first access with no locking, so it must be reached from one thread only.
     */
    override val viewModel: MyInterestsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MyInterestsViewModel>()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MyInterestsLayoutBinding =
        MyInterestsLayoutBinding::inflate

    override fun initViews() {
        binding?.apply {
            button.setOnClickListener {
                // The button's role is picked by comparing its current text with two string
                // resources; text matching neither makes the click do nothing.
                when (button.text) {
                    getString(R.string.my_interests_button_stations) -> {
                        viewModel.trackScreenEvent("clic_boton_mis emisoras","perfil",false)
                        viewModel.navigate(MyInterestsTransition.StationSelector)
                    }
                    getString(R.string.my_interests_button_save) -> {
                        viewModel.trackScreenEvent("clic_boton_guardar_pulsar", "perfil", true)
                        viewModel.saveInterests(currentInterests)
                    }
                }
            }

            closeButton.setOnClickListener {
                viewModel.trackScreenEvent("clic_boton_cerrar", "modales", false)
                viewModel.navigate(MyInterestsTransition.Welcome)
            }
        }

        // Both lists start empty; this first call also gives the stations recycler its layout
        // manager.
        showRadioStations(emptyList())
        showInterests(emptyList())
    }

    /**
     * A when over the sealed state must stay exhaustive, so any new MyInterestsState subclass has
     * to be handled here.
     */
    override fun renderState(state: MyInterestsState) = when (state) {
        is MyInterestsState.Interest -> {
            // Stored before showing, so a later save click writes the list last rendered. Each
            // Interest state is what the user's saved interests hold.
            currentInterests = state.interestList
            showInterests(state.interestList)
        }

        is MyInterestsState.RadioStation -> {
            // Tracked on every RadioStation state, including the empty one published when no
            // station is selected.
            viewModel.trackScreenEvent("acceso_mis_emisoras","perfil",true)

            showRadioStations(state.radioStationList)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a context that is not a Host leaves host null instead of throwing.
        host = context as? Host
    }

    override fun onSuccess(transition: MyInterestsTransition) {
        when (transition) {
            is MyInterestsTransition.StationSelector -> {
                // Both transitions send the same origin values.
                val origin = OriginEntity("REGAPPERFIL", "INT", "V3", false)
                val navController = findNavController()
                // The selector receives the view model's class name as where it was opened from.
                val fromClassName = viewModel::class.className()
                val entry = RadioStationSelectorViewEntry.Origin(origin, fromClassName, true)
                // Navigation arguments are passed under the "entryArg" key
                val bundle = Bundle()
                // The check is on the declared entry class rather than the runtime object; a class
                // that is neither Parcelable nor Serializable throws before any navigation.
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            RadioStationSelectorViewEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                // The destination is given as a raw resource id, with the bundle as its arguments.
                navController.navigate(2131361860, bundle)
            }

            is MyInterestsTransition.Welcome -> {
                val origin = OriginEntity("REGAPPERFIL", "INT", "V3", false)
                val navController = findNavController()
                val entry = OnboardingTypeEntry.Origin(origin, false)
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(2131361858, bundle)
            }

            is MyInterestsTransition.Close -> findNavController().popBackStack()
        }
    }

    /**
     * textEmpty is hidden even for an empty list. The list is shown only when the recycler's
     * adapter is an InterestsAdapter, and that adapter also gets a reference to this fragment.
     */
    private fun showInterests(interestList: List<CategoryEntity>) {
        binding?.apply {
            textEmpty.visibility = View.GONE
            interestsRecycler.apply {
                setHasFixedSize(false)
                if (adapter is InterestsAdapter) (adapter as InterestsAdapter).submitList(interestList)
                if (adapter is InterestsAdapter) {
                    (adapter as InterestsAdapter).fragment = this@MyInterestsFragment
                }
            }
        }
    }

    private fun showRadioStations(radioStations: List<RadioStationEntity>) {
        binding?.apply {
            stationsRecycler.apply {
                // Each call sets a new one-column grid manager, replacing the one before.
                layoutManager = GridLayoutManager(this@MyInterestsFragment.context,1)
                setHasFixedSize(false)
                if (adapter is MyInterestsAdapter) (adapter as MyInterestsAdapter).submitList(radioStations)
                if (adapter is MyInterestsAdapter) {
                    (adapter as MyInterestsAdapter).fragment = this@MyInterestsFragment
                }
            }
        }
    }
    /**
     * A marker interface with no members; only onAttach checks the context against it.
     */
    interface Host

    /**
     * Both fetch callbacks end in loadCurrentRadioStation, so a RadioStation state follows every
     * resume. Only the second callback stores a station first.
     */
    override fun onResume() {
        super.onResume()
        val model = viewModel
        model.getCurrentRadioStation.fetchCurrentStation(
            { model.loadCurrentRadioStation() },
            { station ->
                model.selectedRadioStation = station
                model.loadCurrentRadioStation()
            }
        )
        // Recorded on every resume, not just the first display.
        viewModel.analyticsManager.trackScreen("Portada Mis intereses")

    }
}
