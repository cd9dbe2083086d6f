package settings.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.VersionClickContinuation
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController

/**
 * Click listener for the SettingsFragment
 * Used for view interactions in that screen
 *
 * @param fragment fragment of the view the listener is in
 * @param action action of the click (0 = navigate up, otherwise version click)
 */
class SettingsClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            // action 0 navigates up. Every other value is treated as a version click.
            0 -> fragment.findNavController().navigateUp()
            else -> fragment.viewModel.apply {
                // Cancelling the previous job first keeps one version-click coroutine running.
                // Rapid clicks restart it rather than stacking.
                versionClickJob?.cancel(null)
                versionClickJob = viewModelScope.launch(block = VersionClickContinuation(this, null))
            }
        }
    }
}
