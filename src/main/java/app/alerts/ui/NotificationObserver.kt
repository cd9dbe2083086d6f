/*
 * Applies a LiveData value to one row holder. For type 0 it treats the value as the subscribed tag
 * list, marks the notification row expanded when its id is listed and updates the icon. For any
 * other type it treats the value as a Boolean and shows btVideoEnable only when it is true.
 */
package app.alerts.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.galnovia.LiveMainViewHolder
import com.nordetor.ser.R

class NotificationObserver(private val holder: RecyclerView.ViewHolder, private val type: Int)
  : Observer<Any> {

  override fun onChanged(tags: Any) {
    if (type == 0) {
      tags as List<String>
      val holder_ = holder as NotificationsAdapter.NotificationViewHolder
      val item = holder_.notification
      holder_.expanded = tags.contains(item.id)
      // Set the correct image
      val drawable = if (holder_.expanded) R.drawable.ic_streaming_listen else R.drawable.ic_streaming_add
      holder_.binding.ivIcon.setImageResource(drawable)
    } else {
      val newPlaying = tags as Boolean
      val holder_ = holder as LiveMainViewHolder
      holder_.binding.btVideoEnable.visibility = if (newPlaying) View.VISIBLE else View.GONE
    }
  }
}
