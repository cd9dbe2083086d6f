/*
 * Runs the settings screen: it wires switches and rows to view-model calls, draws each
 * SettingsState onto its widgets and turns each SettingsAction into navigation, a dialog or an
 * external screen. initViews sets listeners once, and the view model answers through renderState
 * for lasting values and onSuccess for one-off events. onResume refreshes the current station when
 * no user is logged in. The maximum-size dialog reports back through onSizeSelected, which updates
 * the view model before it checks the downloaded size.
 */
package com.nordetor.ser.presentation.screens.home.seryo.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController

import app.screen.SERFragment

import util.className as getClassName

import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningDialog
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeDialogFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeModel
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry

import databinding.SettingsLayoutBinding
import io.didomi.sdk.Didomi

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment :
    SERFragment<SettingsLayoutBinding, SettingsState, SettingsAction>(),
    MaximumSizeDialogFragment.Listener {

    /**
     * Last station name shown on screen; renderState sets it to "-" when the station has no name.
     */
    private var stationName = ""

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsLayoutBinding
        = SettingsLayoutBinding::inflate

    override val viewModel: SettingsViewModel by viewModel()

    override fun initViews() {
        binding?.run {
            // Version and build number are fixed strings put into the footer format, e.g. "24.5.1"
            // and "1062".
            val version = "24.5.1"
            val buildVersion = "1062"
            versionText.text = getString(R.string.drawer_footer_app_name_version, version, buildVersion)

            divider.isVisible = false

            topBar.showButton(R.drawable.ic_arrow_back_black_24dp) {
                viewModel.clickBackArrow()
            }

            // The search-styled button opens the search (showSecondaryButton keeps this listener).
            topBar.binding.secondaryButton.setOnClickListener { findNavController().navigate(R.id.searchFragment) }
            topBar.showSecondaryButton(null, true)

            firstRow.setOnClickListener {
                viewModel.rowClick()
            }

            // CompoundButton also calls this listener when renderState sets isChecked and the
            // value changes, so a rendered state can reach the view model again.
            autoPlaySwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.switchAutoPlay(isChecked)
            }

            onlyWifiSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.switchOnlyWifi(isChecked)
            }

            confirmDownloadSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.switchConfirmBeforeDownload(isChecked)
            }

            maximumSizeText.setOnClickListener { viewModel.openMaximumSize() }

            actionRow.setOnClickListener {
                viewModel.deleteAllData()
            }

            didomiView.setOnClickListener {
                viewModel.openPrivacyManager()
            }

            versionText.setOnClickListener {
                viewModel.clickVersion()
            }
        }
    }

    /**
     * Each state subtype updates only its own widgets, so states can arrive one at a time in any
     * order.
     */
    override fun renderState(state: SettingsState) {
        binding?.apply {
            when (state) {
                is SettingsState.AutoPlay -> autoPlaySwitch.isChecked = state.enabled
                is SettingsState.ConfirmBeforeDownload -> confirmDownloadSwitch.isChecked = state.enabled
                is SettingsState.Direct -> {
                    // An empty name becomes "-" so the row is never blank.
                    stationName = state.radioStation.name.ifEmpty { "-" }
                    binding?.stationNameText?.text = stationName
                }
                is SettingsState.MaximumMemorySize -> maximumSizeText.text = state.size
                is SettingsState.OnlyWifi -> onlyWifiSwitch.isChecked = state.enabled
                is SettingsState.DidomiShowed -> {
                    // The three privacy views share one flag and are always shown or hidden
                    // together.
                    didomiView.isVisible = state.showedDidomi
                    didomiTitle.isVisible = state.showedDidomi
                    didomiLink.isVisible = state.showedDidomi
                }
            }
        }
    }

    override fun onSuccess(action: SettingsAction) {
        // Fixed origin data for the Logged branch; it is built on every action even though only
        // that branch uses it.
        val originEntity = OriginEntity("REGAPPERFIL", "EMI", "V3", false)

        when (action) {
            is SettingsAction.Logged -> if (action.logged) {
                val navController = findNavController()
                val origin = RadioStationSelectorViewEntry.Origin(
                    originEntity,
                    viewModel::class.getClassName(),
                    true
                )
                // The entry travels under "entryArg" as a Parcelable or Serializable argument
                val bundle = Bundle()
                // The check is made on the entry type, not on origin; if the type is neither
                // Parcelable nor Serializable, navigation stops with an
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", origin)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            RadioStationSelectorViewEntry::class.java.name
                                .plus(" must implement Parcelable or Serializable or must be an Enum.")
                        )
                    }
                    bundle.putSerializable("entryArg", origin as Serializable)
                }
                navController.navigate(R.id.to_favorite_action, bundle)
            } else {
                val navController = findNavController()
                // Same argument packing as the logged branch, with no class name.
                val origin = OnboardingTypeEntry.Origin(originEntity, false)
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", origin)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name
                                .plus(" must implement Parcelable or Serializable or must be an Enum.")
                        )
                    }
                    bundle.putSerializable("entryArg", origin as Serializable)
                }
                navController.navigate(R.id.to_onboarding_start_action, bundle)
            }

            is SettingsAction.MaximumSize -> {
                // The current size goes under "data"; the dialog is a child of this fragment,
                // which implements its Listener, so the choice comes back through onSizeSelected.
                MaximumSizeDialogFragment().apply {
                    arguments = bundleOf(
                        "data" to action.maxSize
                    )
                }.show(childFragmentManager, "MaximumSizeDialogFragment")
            }
            is SettingsAction.SizeWarning -> SizeWarningDialog().show(
                childFragmentManager,
                "SizeWarningDialogFragment"
            )
            is SettingsAction.OpenPrivacy -> Didomi.getInstance().showPreferences(requireActivity())
            is SettingsAction.OpenAccount -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            is SettingsAction.NotificationChannelId -> {
                // Shows the channel id as-is in a plain alert with a single OK button that closes
                // it.
                AlertDialog.Builder(requireContext())
                    .setTitle("Id")
                    .setMessage(action.value)
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so a logged-out user always sees the current
        // station; the failure and success callbacks are view-model methods, so results arrive as
        // state or actions.
        if (!viewModel.loggedUseCase.repository.isLogged()) {
            viewModel.getCurrentRadioStation(
                viewModel::failure,
                viewModel::successFavourite
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onSizeSelected(item: MaximumSizeModel) {
        with(viewModel) {
            // Order matters: the size is stored and the label state is pushed before the
            // downloaded size is fetched, so the new label shows even if the fetch is slow.
            maximumSize = item.size
            // Writes the state directly rather than through a view-model method; renderState then
            // puts sizeText into maximumSizeText.
            state.value = SettingsState.MaximumMemorySize(item.sizeText)
            // Runs asynchronously and passes the chosen item and the downloaded size to
            // checkDownloadedSize.
            getDownloadedSize { downloadedSize ->
                checkDownloadedSize(item, downloadedSize)
            }
        }
    }
}
