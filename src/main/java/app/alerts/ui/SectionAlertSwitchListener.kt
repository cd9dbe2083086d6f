/*
 * Forwards a section row's switch toggle to the adapter's notificationPressed handler with the
 * row's notifications, the new checked state, the section's program name and a fixed label.
 */
package app.alerts.ui

import android.widget.CompoundButton
import com.nordetor.ser.common.entities.notifications.SectionNotificationEntity

internal class SectionAlertSwitchListener(
    private val owner: SectionAlertsAdapter,
    private val holder: SectionAlertsAdapter.SectionViewHolder,
    private val section: SectionNotificationEntity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.notificationPressed(holder.notifications, isChecked, section.section.programName, "Switch activar alerta")
    }
}
