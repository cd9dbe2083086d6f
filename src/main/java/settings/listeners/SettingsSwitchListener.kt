package settings.listeners

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.register.RegisterFragment

/**
 * Listener for the switches of the settings, register and low delay screens
 * Used for view interactions in that element
 *
 * @param fragment fragment of the view the listener is in
 * @param mark404 number of the switch to be clicked (0 = download wifi, 1 = terms, otherwise low delay)
 */
class SettingsSwitchListener(private val fragment: Fragment, private val mark404: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        // The fragment type must match mark404: 0 needs SettingsFragment, 1 RegisterFragment, any
        // other LowDelayDialogFragment. Otherwise the cast throws.
        when (mark404) {
            0 -> (fragment as SettingsFragment).viewModel.apply {
                // Acts only when the value changes or the state is null. The repository and
                // LiveData therefore stay in step.
                if (onlyWifiState.value?.let { isChecked == it.enabled } != true) {
                    downloadRepository.setOnlyWifi(isChecked)
                    (onlyWifiState as MutableLiveData<SettingsState.OnlyWifi>).value = SettingsState.OnlyWifi(isChecked)
                }
            }
            1 -> (fragment as RegisterFragment).viewModel.apply {
                acceptTermsState.accepted = isChecked
                // Revalidates after recording the flag, so form validity reflects the new
                // acceptance.
                validateForm()
                trackCheckbox("Acepto condiciones", "Check aceptar condiciones", isChecked)
            }
            else -> (fragment as LowDelayDialogFragment).viewModel.apply {
                (switchState.value as LowDelayDialogState.LowDelayShow).apply {
                    // switchState must currently hold LowDelayShow. That same object is changed in
                    // place and then posted again so observers refresh.
                    isEnable = isChecked
                    showLiveData.value = this
                    lowDelayState.seconds = if (isChecked || initialSeconds != 0) initialSeconds
                        else 0
                    delayLiveData.value = lowDelayState
                }
            }
        }
    }
}
