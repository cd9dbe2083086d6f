package app.alerts.ui

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import io.didomi.sdk.fb_2
import io.didomi.sdk.pb_2

/**
 * Type 0 expects a NotificationViewHolder, a NotificationsAdapter and a NotificationEntity. Other
 * types pass the arguments on to fb_2.e with these casts.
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
      // Flipped first, so the icon and the reported state both use the new value.
      holder.expanded = !holder.expanded
      // Set the correct image
      val drawable = if (holder.expanded) R.drawable.ic_streaming_listen else R.drawable.ic_streaming_add
      holder.binding.imageView.setImageResource(drawable)
      // The label joins the two names, e.g. programName "Morning" and item "News" give "Morning -
      // News".
      adapter.notificationPressed.invoke(listOf(item), holder.expanded,
        "${holder.programName} - ${item.name}",
        "Check activar alerta"
      )
    } else {
      fb_2.e(target as AppCompatButton, owner as fb_2, payload as pb_2.a_2, view)
    }
  }

}
