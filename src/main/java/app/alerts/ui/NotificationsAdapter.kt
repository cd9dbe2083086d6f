/*
 * Lists the notifications of one program as icon-and-title rows, with each icon showing whether
 * that notification's id is in the shared tags list. Taps go to AlertClickListener, which flips
 * the row and calls notificationPressed. Tag changes go to each row's NotificationObserver, which
 * overwrites the flag from the list. Observers use observeForever, so their lifetime follows the
 * attach listener added in the holder's init rather than a lifecycle owner.
 */
package app.alerts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.NotificationPressedHandler
import ui.binding.ImageTextBinding

class NotificationsAdapter(
  val tags: MutableLiveData<List<String>>,
  val notificationPressed: NotificationPressedHandler
) : ListAdapter<NotificationEntity, RecyclerView.ViewHolder>(diffCallback) {

  companion object {
    val diffCallback = object : DiffUtil.ItemCallback<NotificationEntity>() {
      override fun areContentsTheSame(a: NotificationEntity, b: NotificationEntity) = a == b
      override fun areItemsTheSame(a: NotificationEntity, b: NotificationEntity) = a == b
    }
  }

  /**
   * Each holder reads this only when it is created, so set it before submitting items if new rows
   * should pick it up.
   */
  var programName: String = ""

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val holder_ = holder as NotificationViewHolder
    val item = getItem(position)
    // The observer reads notification, so it is assigned before the observer can run.
    holder_.notification = item
    // Text
    holder_.binding.tvTitle.text = item.name
    // Observe the tags to mark which alerts we have enabled
    tags.removeObserver(holder_.tagsObserver)
    // observeForever delivers the current value at once, so an attached row refreshes its icon
    // immediately; a detached row is registered by the attach listener instead.
    if (holder_.itemView.isAttachedToWindow) tags.observeForever(holder_.tagsObserver)
    // Switch
    val listener = AlertClickListener(holder_, this, item, 0)
    holder_.binding.ivIcon.setOnClickListener(listener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.view_image_text, parent, false)
    // requireViewById throws if either view id is missing from the layout.
    val binding = ImageTextBinding(view as ConstraintLayout, view.requireViewById<AppCompatImageView>(R.id.ivIcon), view.requireViewById<TextView>(R.id.tvTitle), 0)
    return NotificationViewHolder(binding)
  }

  inner class NotificationViewHolder(
    val binding: ImageTextBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    lateinit var notification: NotificationEntity

    var expanded: Boolean = false

    /**
     * Copied at construction, so later changes to the adapter's programName do not reach this
     * holder.
     */
    val programName = this@NotificationsAdapter.programName

    val tagsObserver = NotificationObserver(this, 0)

    init {
      itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
          tags.observeForever(tagsObserver)
        }

        override fun onViewDetachedFromWindow(view: View) {
          tags.removeObserver(tagsObserver)
        }
      })
    }

  }

}
