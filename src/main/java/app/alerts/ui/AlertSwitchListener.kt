/*
 * Turns a switch toggle into a call to an adapter's notificationPressed handler, passing a
 * one-item notification list, the switch's new checked state, a display name and a fixed label.
 * Type 0 reads a MyAlertsModel.Common from MyAlertsAdapter; any other type reads a
 * StationNotificationEntity from StationAlertsAdapter.
 */
package app.alerts.ui

import android.os.Parcelable
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsModel

class AlertSwitchListener(
  private val owner: ListAdapter<*, *>,
  private val payload: Parcelable,
  private val type: Int
) : CompoundButton.OnCheckedChangeListener {
  
  override fun onCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
    if (type == 0) {
      val adapter = owner as MyAlertsAdapter
      val common = payload as MyAlertsModel.Common
      // Emit the value
      adapter.notificationPressed
        .invoke(listOf(common.notification), isChecked, common.notification.name, "Switch activar alerta")
    } else {
      // On this path the display name is the station's name rather than the notification's.
      val adapter = owner as StationAlertsAdapter
      val notification = payload as StationNotificationEntity
      // Emit the value
      adapter.notificationPressed
        .invoke(listOf(notification.notification), isChecked, notification.station.name, "Switch activar alerta")
    }
  }
}
