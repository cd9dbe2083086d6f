/*
 * Builds the My Alerts list, where each top-level row is one MyAlertsModel variant: either a
 * common alert with its own switch, or a titled block that hosts a nested list of stations,
 * programs or sections. One tags LiveData and one notificationPressed handler are passed down to
 * every nested adapter, so a single subscription list drives all switches and every toggle reports
 * to the same handler. Common rows observe tags themselves, registering on bind and attach and
 * unregistering on detach and recycle.
 */
package app.alerts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsModel
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.NotificationPressedHandler
import android.widget.TextView
import ui.binding.AdCardBinding
import ui.binding.CommonAlertBinding
import ui.binding.RecyclerTextBinding

class MyAlertsAdapter(val tags: MutableLiveData<List<String>>,
                      val notificationPressed: NotificationPressedHandler)
  : ListAdapter<MyAlertsModel, RecyclerView.ViewHolder>(diffCallback) {

  companion object {
    /**
     * Equality serves as both the identity check and the content check, so an item whose fields
     * change is diffed as a removal plus an insertion rather than an in-place change.
     */
    val diffCallback = object : DiffUtil.ItemCallback<MyAlertsModel>() {
      override fun areContentsTheSame(a: MyAlertsModel, b: MyAlertsModel) = a == b
      override fun areItemsTheSame(a: MyAlertsModel, b: MyAlertsModel) = a == b
    }
  }

  /**
   * The codes follow the MyAlertsModel variants, and onCreateViewHolder picks its layout and
   * holder from this code.
   */
  override fun getItemViewType(position: Int) = when (getItem(position)) {
    is MyAlertsModel.Common -> 0
    is MyAlertsModel.Stations -> 1
    is MyAlertsModel.Programs -> 2
    is MyAlertsModel.Sections -> 3
    is MyAlertsModel.Podcast -> 4
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as AlertViewHolder<MyAlertsModel>).bindItem(getItem(position))
  }

  /**
   * Each nested adapter is created once per holder and reused; bindItem only submits a new list to
   * it.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val onAlertPressed = notificationPressed
    val tagsFlow = tags
    val holder: AlertViewHolder<*> = if (viewType == 0) {
      // Common alerts
      val binding = CommonAlertBinding.inflate(layoutInflater, parent, false)
      CommonAlertViewHolder(binding)
    } else if (viewType == 1) {
      // Stations
      val binding = AdCardBinding.inflateList(layoutInflater, parent, false)
      StationsViewHolder(binding)
    } else if (viewType == 2) {
      // Programs
      val binding = RecyclerTextBinding.inflate(layoutInflater, parent)
      // Create holder
      ProgramsViewHolder(binding.root).apply {
        // The adapter of the programs
        programsAdapter = ProgramAlertsAdapter(tagsFlow, onAlertPressed)
        // Bind the title
        val title = itemView.context.getString(R.string.my_alerts_programs_title)
        (binding.tvTitle as TextView).text = title
        // Bind the adapter
        (binding.btnItem as RecyclerView).adapter = programsAdapter
      }
    } else {
      val binding = RecyclerTextBinding.inflate(layoutInflater, parent)
      SectionsViewHolder(binding.root).apply {
        // The adapter of the sections
        sectionsAdapter = SectionAlertsAdapter(tagsFlow, onAlertPressed)
        // Bind the title
        val title = itemView.context.getString(R.string.my_alerts_sections_title)
        (binding.tvTitle as TextView).text = title
        // Bind adapter
        (binding.btnItem as RecyclerView).adapter = sectionsAdapter
      }
    }
    return holder
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    if (holder is CommonAlertViewHolder) {
      tags.removeObserver(holder.tagsObserver)
      // The item view's context must be a LifecycleOwner or the cast throws. Removing the observer
      // first prevents a double registration and LiveData's exception for re-adding an observer
      // under another owner. If a value is set and the owner is started, it is delivered at once,
      // so the switch shows the current state.
      tags.observe(holder.itemView.context as LifecycleOwner, holder.tagsObserver)
    }
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    super.onViewDetachedFromWindow(holder)
    if (holder is CommonAlertViewHolder) tags.removeObserver(holder.tagsObserver)
  }

  /**
   * A recycled holder drops its observer, so a pooled row stops reacting to tag changes until it
   * is bound again.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    if (holder is CommonAlertViewHolder) tags.removeObserver(holder.tagsObserver)
  }

  abstract class AlertViewHolder<T : MyAlertsModel>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(item: T)
  }

  inner class StationsViewHolder(binding: AdCardBinding) : AlertViewHolder<MyAlertsModel>(binding.root) {
    val stationsAdapter = StationAlertsAdapter(tags, notificationPressed)

    init {
      // If the binding has no recyclerView, the stations adapter still exists but is shown
      // nowhere.
      binding.recyclerView?.adapter = stationsAdapter
    }

    override fun bindItem(item: MyAlertsModel) {
      val stations = item as MyAlertsModel.Stations
      stationsAdapter.submitList(stations.stations)
    }

  }

  inner class SectionsViewHolder(view: View) : AlertViewHolder<MyAlertsModel>(view) {

    var sectionsAdapter: SectionAlertsAdapter? = null

    override fun bindItem(item: MyAlertsModel) {
      val sections = item as MyAlertsModel.Sections
      // The adapter is assigned in onCreateViewHolder's apply block, so this holder must be built
      // there before it is bound.
      sectionsAdapter!!.submitList(sections.sections)
    }

  }

  inner class ProgramsViewHolder(view: View) : AlertViewHolder<MyAlertsModel>(view) {

    var programsAdapter: ProgramAlertsAdapter? = null

    override fun bindItem(item: MyAlertsModel) {
      val programs = item as MyAlertsModel.Programs
      programsAdapter!!.submitList(programs.programs)
    }

  }

  inner class CommonAlertViewHolder(val binding: CommonAlertBinding) : AlertViewHolder<MyAlertsModel>(binding.root) {

    lateinit var item: MyAlertsModel.Common

    override fun bindItem(item: MyAlertsModel) {
      val common = item as MyAlertsModel.Common
      this.item = common
      binding.apply {
        // Rows whose notification name equals either literal are hidden with GONE and take no
        // space, but they are still bound and still observe tags.
        clCommonAlert.visibility = if (common.notification.name == "Te lo cuenta la SER" || common.notification.name == "Deportes") {
          View.GONE
        } else View.VISIBLE
        title.text = common.notification.name
        // Observe the tags to mark which alerts we have enabled
        tags.removeObserver(tagsObserver)
        tags.observe(itemView.context as LifecycleOwner, tagsObserver)
        // Add the switch listener
        val listener = AlertSwitchListener(this@MyAlertsAdapter, common, 0)
        secondView.setOnCheckedChangeListener(listener)
      }
    }

    /**
     * The observer reads item and binding.secondView from this holder; bindItem assigns item
     * before registering the observer.
     */
    val tagsObserver = TagsObserver(this, 0)

  }

}
