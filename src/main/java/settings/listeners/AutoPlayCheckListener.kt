package settings.listeners

import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState

/**
 * Listener for the AutoPlay switch
 * Used for view interactions in that element
 *
 * @param fragment fragment of the view the listener is in
 */
class AutoPlayCheckListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.apply {
            // Writes only when isChecked differs from the current state, or the state is still
            // null. Re-applying the observed value causes no second write.
            if (autoPlayState.value?.let { isChecked == it.enabled } != true){
                val editor = sharedPreferencesUseCase.preferences.editor
                editor.putBoolean("playOnInit", isChecked)
                // apply() saves asynchronously. The LiveData is updated without waiting for the
                // write.
                editor.apply()
                (autoPlayState as MutableLiveData<SettingsState.AutoPlay>).value = SettingsState.AutoPlay(isChecked)
            }
        }
    }
}
