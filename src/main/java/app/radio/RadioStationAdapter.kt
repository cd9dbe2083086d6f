/*
 * Shows radio stations as RecyclerView rows whose list updates are diffed by
 * RadioStationDiffCallback. Each row shows the station name in one of two views, chosen by
 * selection. Only unselected rows get a click listener built from the station, its position, 1 and
 * the current listener.
 */
package app.radio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.news.sections.NewsSectionClickListener
import base.BaseViewHolder
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import ui.binding.NewsStationItemBinding

class RadioStationAdapter : ListAdapter<RadioStationEntity, BaseViewHolder>(
    RadioStationDiffCallback()
) {

    /**
     * Read once per bind, so rows bound before this changes keep the old listener until they are
     * rebound.
     */
    var listener: StationClickListener? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RadioStationViewHolder instances.
        val holder = holder as RadioStationViewHolder
        val station = getItem(position)
        val selectListener = listener
        val binding = holder.binding

        // Exactly one of title and icon is visible; INVISIBLE keeps both laid out, so the row size
        // does not change with selection.
        binding.title.visibility = if (station.isSelected) View.INVISIBLE else View.VISIBLE
        binding.icon.visibility = if (station.isSelected) View.VISIBLE else View.INVISIBLE
        binding.title.text = station.name
        binding.icon.text = station.name


        if (!station.isSelected) {
            //on row click
            binding.container.setOnClickListener(
                NewsSectionClickListener(
                    station, position, 1, selectListener
                )
            )

        } else {
            // Cleared because a recycled holder may still carry the listener set while it showed
            // an unselected station.
            binding.container.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val item =
            NewsStationItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        return RadioStationViewHolder(item)
    }

}
