/*
 * Syncs a row's switch with the tags list. Type 0 checks a common alert's switch when its
 * notification id is listed. Any other type checks a section's switch when any of its
 * notifications is listed and shows the nested list only then; for example, tags ["a","b"] with
 * ids ["c","b"] give checked and visible.
 */
package app.alerts.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class TagsObserver(
  private val holder: RecyclerView.ViewHolder,
  private val type: Int
) : Observer<List<String>> {

  override fun onChanged(tags: List<String>) {
    if (type == 0) {
      // Check the switch when the alert is subscribed
      val holder = holder as MyAlertsAdapter.CommonAlertViewHolder
      val switch = holder.binding.secondView
      val common = holder.item
      val isChecked = tags.contains(common.notification.id)
      switch.isChecked = isChecked
    } else {
      val holder = holder as SectionAlertsAdapter.SectionViewHolder
      val notifications = holder.notifications
      val isChecked = notifications.any { tags.contains(it.id) }
      holder.binding.apply {
        switchView.isChecked = isChecked
        recyclerView.visibility = if (isChecked) View.VISIBLE else View.GONE
      }
    }
  }
}
