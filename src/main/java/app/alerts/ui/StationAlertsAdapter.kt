/*
 * Shows one row per station notification, each with a name and a switch. Row views are looked up
 * by id in the two_view layout, and a missing view aborts with its resource name. Binding stores
 * the notification in the holder and registers the holder's StationTagObserver on the shared tags
 * LiveData, which sets the switch from the subscribed ids. The observer is dropped on detach and
 * recycle and re-added on attach.
 */
package app.alerts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.NotificationPressedHandler
import ui.binding.StationAlertBinding

class StationAlertsAdapter(
    private val tagsLD: MutableLiveData<List<String>>,
    val notificationPressed: NotificationPressedHandler
) : ListAdapter<StationNotificationEntity, StationAlertsAdapter.StationViewHolder>(
    stationDiffCallback
) {

    companion object {

        /**
         * Equality decides both identity and contents, so an edited station is diffed as a removal
         * plus an insertion.
         */
        val stationDiffCallback = object : DiffUtil.ItemCallback<StationNotificationEntity>() {

            override fun areContentsTheSame(
                oldItem: StationNotificationEntity,
                newItem: StationNotificationEntity
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: StationNotificationEntity,
                newItem: StationNotificationEntity
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.two_view, parent, false)
        // id reported when a child view is missing
        var missingId = R.id.switchView
        val switchView = ViewBindings.findChildViewById(view, R.id.switchView) as SwitchCompat?
        if (switchView != null) {
            // Once the switch is found, a later failure can only be the text view, so the reported
            // id moves on to it.
            missingId = R.id.textView
            val textView = ViewBindings.findChildViewById(view, R.id.textView) as TextView?
            if (textView != null) {
                // The root must be a ConstraintLayout, and the switch is passed before the text
                // view.
                val binding = StationAlertBinding(view as ConstraintLayout, switchView, textView, 0)
                return StationViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
        val station = getItem(position)
        // This is assigned before observing because StationTagObserver reads it, and LiveData may
        // deliver the current list during observe, which would otherwise hit an uninitialized
        // lateinit.
        holder.notification = station.notification
        // The text view (linearLayoutCompat) holds the name, and the switch (layoutContent) gets the
        // listener below.
        (holder.binding.linearLayoutCompat as TextView).text = station.notification.name
        // Removing and then observing keeps a single registration and avoids LiveData's error for
        // one observer under two lifecycle owners.
        tagsLD.removeObserver(holder.tagsObserver)
        tagsLD.observe(holder.itemView.context as LifecycleOwner, holder.tagsObserver)
        (holder.binding.layoutContent as SwitchCompat).setOnCheckedChangeListener(AlertSwitchListener(this, station, 1))
    }

    override fun onViewAttachedToWindow(holder: StationViewHolder) {
        super.onViewAttachedToWindow(holder)
        tagsLD.removeObserver(holder.tagsObserver)
        tagsLD.observe(holder.itemView.context as LifecycleOwner, holder.tagsObserver)
    }

    override fun onViewDetachedFromWindow(holder: StationViewHolder) {
        super.onViewDetachedFromWindow(holder)
        tagsLD.removeObserver(holder.tagsObserver)
    }

    /**
     * Recycling also removes the observer, so a pooled holder gets no updates until it is bound
     * again.
     */
    override fun onViewRecycled(holder: StationViewHolder) {
        super.onViewRecycled(holder)
        tagsLD.removeObserver(holder.tagsObserver)
    }

    inner class StationViewHolder(val binding: StationAlertBinding) : RecyclerView.ViewHolder(binding.root) {

        lateinit var notification: NotificationEntity
        val tagsObserver = StationTagObserver(this@StationViewHolder)
    }
}
