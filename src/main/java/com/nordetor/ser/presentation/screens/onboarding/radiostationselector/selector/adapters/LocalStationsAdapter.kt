package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.radio.StationClickListener
import base.BaseViewHolder
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * The stations near the user on the station selector. The screen replaces radioStations whole and
 * redraws; a tap goes to onClickHandler.
 */
class LocalStationsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var radioStations: List<RadioStationEntity> = emptyList()
    var onClickHandler: StationClickListener? = null

    override fun getItemCount(): Int = radioStations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        StationRowViewHolder.create(parent)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as StationRowViewHolder).bind(radioStations[position], position, onClickHandler)
    }
}
