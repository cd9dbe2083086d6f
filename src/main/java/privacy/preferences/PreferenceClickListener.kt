/*
 * Handles a tap on a preference checkbox: copies the checkbox's checked state into the bound
 * entry, then asks the item adapter's owner, if one is set, to propagate it.
 */
package privacy.preferences

import android.view.View
import android.widget.CheckBox
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import ui.binding.SimpleBinding

class PreferenceClickListener(
    private val privacy: PreferencesPrivacy,
    private val binding: SimpleBinding,
    private val adapter: PreferenceItemAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        privacy.selected = (binding.firstView as CheckBox).isChecked
        adapter.owner?.updateSelection(privacy)
    }
}
