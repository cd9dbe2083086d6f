package privacy.preferences

import android.view.View
import android.widget.CheckBox
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import ui.binding.CardBinding

class PreferenceClickListener(
    private val privacy: PreferencesPrivacy,
    private val binding: CardBinding,
    private val adapter: PreferencesPrivacyHolder
) : View.OnClickListener {
    /**
     * Copies the checkbox's checked state into the item, then notifies the owning adapter, if one
     * is set.
     */
    override fun onClick(view: View) {
        privacy.selected = (binding.cardView as CheckBox).isChecked
        adapter.owner?.updateSelection(privacy)
    }
}
