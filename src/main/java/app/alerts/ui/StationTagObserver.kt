/*
 * Checks the station row's switch exactly when the emitted id list contains its notification id,
 * so id y in [x, y] gives a checked switch.
 */
package app.alerts.ui

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer

class StationTagObserver(private val holder: StationAlertsAdapter.StationViewHolder) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val alerts = value as List<String>
        (holder.binding.layoutContent as SwitchCompat).isChecked = alerts.contains(holder.notification.id)
    }
}
