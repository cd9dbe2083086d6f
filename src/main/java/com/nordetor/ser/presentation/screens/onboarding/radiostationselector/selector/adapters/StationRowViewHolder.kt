package com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.radio.StationClickListener
import base.BaseViewHolder
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import ui.binding.ItemRadioStationBinding

/**
 * One station row of the selector lists: shows the name and frequency and reports a tap with the
 * station and its position to the listener, if any.
 */
class StationRowViewHolder(val binding: ItemRadioStationBinding) : BaseViewHolder(binding.root) {

    fun bind(station: RadioStationEntity, position: Int, listener: StationClickListener?) {
        binding.stationName.text = station.name
        binding.stationFrequency.text = station.frequency
        binding.root.setOnClickListener { listener?.onStationClicked(station, position) }
    }

    companion object {
        fun create(parent: ViewGroup) = StationRowViewHolder(
            ItemRadioStationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
