package com.nordetor.ser.presentation.components.recyclerHomeNewsStations

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.radio.RadioStationAdapter
import app.radio.StationClickListener

class HomeNewsStationsRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        adapter = RadioStationAdapter()
    }

    var onHomeNewsStationCallback: StationClickListener? = null

    /**
     * The callback reaches the adapter only on submit. If several stations are selected, only the
     * first one's position is used.
     */
    fun submitStations(stations: List<RadioStationEntity>) {
        (adapter as? RadioStationAdapter)?.listener = onHomeNewsStationCallback

        // Position of the selected station, -1 when none is selected
        val index = stations.indexOfFirst { it.isSelected }
        // Runs after the adapter has committed the same list the index was taken from.
        (adapter as? RadioStationAdapter)?.submitList(stations) {
            scrollToPosition(index)
        }
    }

}
