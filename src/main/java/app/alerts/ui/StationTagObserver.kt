package app.alerts.ui

import androidx.lifecycle.Observer

internal class StationTagObserver(private val holder: StationAlertsAdapter.StationViewHolder) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Unchecked cast; the switch is on only when this row's id is listed.
        val alerts = value as List<String>
        holder.binding.firstView.isChecked = alerts.contains(holder.notification.id)
    }
}
