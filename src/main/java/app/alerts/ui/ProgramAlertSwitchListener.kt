/*
 * Forwards a program row's switch toggle to the adapter's notificationPressed handler with the
 * row's notifications, the new checked state, the program name and a fixed label, sending null
 * notifications as an empty list.
 */
package app.alerts.ui

import android.widget.CompoundButton
import com.nordetor.ser.common.entities.notifications.ProgramNotificationEntity

internal class ProgramAlertSwitchListener(
    private val owner: ProgramAlertsAdapter,
    private val holder: ProgramAlertsAdapter.ProgramViewHolder,
    private val program: ProgramNotificationEntity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.notificationPressed(holder.notifications.orEmpty(), isChecked, program.program.programName, "Switch activar alerta")
    }
}
