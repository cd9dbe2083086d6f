package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.radio.StationClickListener
import base.BaseViewHolder
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * All stations, or those matching the search, on the station search screen. The screen replaces
 * stations whole and redraws; a tap goes to listener.
 */
class AllStationsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var stations: List<RadioStationEntity> = emptyList()
    var listener: StationClickListener? = null

    override fun getItemCount(): Int = stations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        StationRowViewHolder.create(parent)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as StationRowViewHolder).bind(stations[position], position, listener)
    }
}
