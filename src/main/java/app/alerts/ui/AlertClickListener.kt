/*
 * Handles taps on a notification row's icon. For type 0 it flips the row holder's expanded flag,
 * swaps the icon to match, and reports the new state through the adapter's notificationPressed
 * handler; any other type makes a tap do nothing.
 */
package app.alerts.ui

import android.view.View
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.notifications.NotificationEntity

/**
 * Type 0 expects a NotificationViewHolder, a NotificationsAdapter and a NotificationEntity; it is
 * the only type defined.
 */
class AlertClickListener(
  private val target: Any,
  private val owner: Any,
  private val payload: Any,
  private val type: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    if (type == 0) {
      val holder = target as NotificationsAdapter.NotificationViewHolder
      val adapter = owner as NotificationsAdapter
      val item = payload as NotificationEntity
      // The flag is flipped before it is read, so everything below sees the new state: false
      // becomes true, the icon becomes ic_streaming_listen and the handler receives true.
      holder.expanded = !holder.expanded
      // Set the correct image
      val drawable = if (holder.expanded) R.drawable.ic_streaming_listen else R.drawable.ic_streaming_add
      holder.binding.ivIcon.setImageResource(drawable)
      // The label joins the holder's program name and the item name; for example, "News" and
      // "Morning" give "News - Morning".
      adapter.notificationPressed.invoke(listOf(item), holder.expanded,
        "${holder.programName} - ${item.name}",
        "Check activar alerta"
      )
    }
  }

}
