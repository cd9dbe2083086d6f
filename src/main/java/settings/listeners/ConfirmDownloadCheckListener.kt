package settings.listeners

import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState

/**
 * Listener for the confirm before download switch
 * Used for view interactions in that element
 *
 * @param fragment fragment of the view the listener is in
 */
class ConfirmDownloadCheckListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.apply {
            // Skips the repository write when the state already equals isChecked. A null state
            // counts as a change.
            if (confirmBeforeDownloadState.value?.let { isChecked == it.enabled } != true){
                // Persists the setting before publishing the new state.
                profileRepository.setConfirmDownload(isChecked)
                (confirmBeforeDownloadState as MutableLiveData<SettingsState.ConfirmBeforeDownload>).value = SettingsState.ConfirmBeforeDownload(isChecked)
            }
        }
    }
}
