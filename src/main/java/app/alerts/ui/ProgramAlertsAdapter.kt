/*
 * Lists programs, each row with a title, a switch and a nested NotificationsAdapter listing that
 * program's notifications. The same tags LiveData and notificationPressed handler are passed to
 * every nested adapter. Each row also observes tags through its AlertStateObserver, which is
 * registered on bind and on attach with the view's context as lifecycle owner and removed on
 * detach and recycle. Every holder this adapter creates is a ProgramViewHolder, and the casts in
 * those callbacks rely on that.
 */
package app.alerts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.ProgramNotificationEntity
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.NotificationPressedHandler
import ui.binding.SwitchRecyclerBinding

class ProgramAlertsAdapter(
  val tags: MutableLiveData<List<String>>,
  val notificationPressed: NotificationPressedHandler
) : ListAdapter<ProgramNotificationEntity, RecyclerView.ViewHolder>(diffCallback) {

  companion object {
    val diffCallback = object : DiffUtil.ItemCallback<ProgramNotificationEntity>() {
      override fun areContentsTheSame(a: ProgramNotificationEntity, b: ProgramNotificationEntity) = a == b
      override fun areItemsTheSame(a: ProgramNotificationEntity, b: ProgramNotificationEntity) = a == b
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val holder_ = holder as ProgramViewHolder
    // Set the item
    val item = getItem(position)
    holder_.notifications = item.notifications
    // Bind the item
    holder_.binding.apply {
      title.text = item.program.programName
    }
    // Update the inner notifications adapter
    holder_.notificationsAdapter.apply {
      // Set before submitList so that notification rows created for this list copy the program
      // name; rows that already exist keep the name they were created with.
      programName = item.program.programName
      submitList(item.notifications)
    }
    // Observe the tags to mark which alerts we have enabled
    tags.removeObserver(holder_.tagsObserver)
    // The context must be a LifecycleOwner. Removing first keeps a single registration per
    // observer and avoids LiveData's exception for re-adding an observer under another owner.
    tags.observe(holder_.itemView.context as LifecycleOwner, holder_.tagsObserver)
    // The activate alert
    val listener = ProgramAlertSwitchListener(this, holder_, item)
    // This replaces any listener left from the item the recycled holder showed before.
    holder_.binding.switchView.setOnCheckedChangeListener(listener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
    val binding = SwitchRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent)
    return ProgramViewHolder(binding)
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    val holder_ = holder as ProgramViewHolder
    tags.removeObserver(holder_.tagsObserver)
    tags.observe(holder_.itemView.context as LifecycleOwner, holder_.tagsObserver)
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    super.onViewDetachedFromWindow(holder)
    tags.removeObserver((holder as ProgramViewHolder).tagsObserver)
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    tags.removeObserver((holder as ProgramViewHolder).tagsObserver)
  }

  inner class ProgramViewHolder(
    val binding: SwitchRecyclerBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    val notificationsAdapter: NotificationsAdapter
    var notifications: List<NotificationEntity>? = null

    /**
     * The nested adapter is built once per holder and reused across binds; onBindViewHolder only
     * resubmits its list.
     */
    init {
      val tags = this@ProgramAlertsAdapter.tags
      val notificationPressed = this@ProgramAlertsAdapter.notificationPressed
      // Create the inner adapter
      notificationsAdapter = NotificationsAdapter(tags, notificationPressed)
      binding.recyclerView.adapter = notificationsAdapter
    }

    val tagsObserver = AlertStateObserver(this, 0)

  }

}
