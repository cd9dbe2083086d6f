/*
 * Shows one row per section, each with a title, a switch and a nested NotificationsAdapter list of
 * that section's notifications. Binding copies the section into the holder, registers the holder's
 * tags observer on the shared tags LiveData and installs a switch listener that reports toggles to
 * notificationPressed. The observer is removed when a row detaches or is recycled and re-added
 * when it attaches, so only rows on screen listen.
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
import com.nordetor.ser.common.entities.notifications.SectionNotificationEntity
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.NotificationPressedHandler
import ui.binding.SwitchRecyclerBinding

class SectionAlertsAdapter(
    private val tagsLD: MutableLiveData<List<String>>,
    val notificationPressed: NotificationPressedHandler
) : ListAdapter<SectionNotificationEntity, SectionAlertsAdapter.SectionViewHolder>(
    sectionDiffCallback
) {

    companion object {

        /**
         * Both callbacks use full equality, so any changed field makes DiffUtil treat the row as a
         * different item rather than an updated one.
         */
        val sectionDiffCallback = object : DiffUtil.ItemCallback<SectionNotificationEntity>() {

            override fun areContentsTheSame(
                oldItem: SectionNotificationEntity,
                newItem: SectionNotificationEntity
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: SectionNotificationEntity,
                newItem: SectionNotificationEntity
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(SwitchRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = getItem(position)
        holder.notifications = section.notifications
        holder.binding.title.text = section.section.programName
        holder.adapter.programName = section.section.programName
        holder.adapter.submitList(section.notifications)
        // Removing before observing keeps one registration per holder, and LiveData rejects the
        // same observer added under a different lifecycle owner.
        tagsLD.removeObserver(holder.tagsObserver)
        // The row's context must be a LifecycleOwner, or the cast fails.
        tagsLD.observe(holder.itemView.context as LifecycleOwner, holder.tagsObserver)
        holder.binding.switchView.setOnCheckedChangeListener(SectionAlertSwitchListener(this, holder, section))
    }

    override fun onViewAttachedToWindow(holder: SectionViewHolder) {
        super.onViewAttachedToWindow(holder)
        tagsLD.removeObserver(holder.tagsObserver)
        // Re-registering on attach lets a row scrolled back into view receive the latest tags,
        // since LiveData delivers its current value to a newly active observer.
        tagsLD.observe(holder.itemView.context as LifecycleOwner, holder.tagsObserver)
    }

    override fun onViewDetachedFromWindow(holder: SectionViewHolder) {
        super.onViewDetachedFromWindow(holder)
        tagsLD.removeObserver(holder.tagsObserver)
    }

    override fun onViewRecycled(holder: SectionViewHolder) {
        super.onViewRecycled(holder)
        tagsLD.removeObserver(holder.tagsObserver)
    }

    inner class SectionViewHolder(val binding: SwitchRecyclerBinding) : RecyclerView.ViewHolder(binding.root) {

        lateinit var notifications: List<NotificationEntity>
        val tagsObserver = TagsObserver(this@SectionViewHolder, 1)
        /**
         * Each holder owns its nested adapter and keeps it across binds, and submitList replaces
         * its contents.
         */
        val adapter = NotificationsAdapter(tagsLD, notificationPressed)

        init {
            binding.recyclerView.adapter = adapter
        }
    }
}
