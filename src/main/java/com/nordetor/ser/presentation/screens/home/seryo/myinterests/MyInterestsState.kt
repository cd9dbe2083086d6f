package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import android.os.Parcelable

import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

import kotlinx.parcelize.Parcelize

/**
 * Represents the current state of the My Interests screen.
 */
sealed class MyInterestsState : SERState() {
    /**
     * The user's interests to show.
     */
    @Parcelize
    data class Interest(val interestList: ArrayList<CategoryEntity>) : MyInterestsState(), Parcelable

    /**
     * The radio stations to show.
     */
    @Parcelize
    data class RadioStation(val radioStationList: List<RadioStationEntity>) :
        MyInterestsState(), Parcelable


}
