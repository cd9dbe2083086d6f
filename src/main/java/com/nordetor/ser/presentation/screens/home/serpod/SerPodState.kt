/*
 * Holds the serpod screen's single state, which carries sections, a cover title and an optional
 * ad, made parcelable by Parcelize.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.presentation.SERState
import kotlinx.parcelize.Parcelize

sealed class SerPodState : SERState() {

    @Parcelize
    data class InitialState(
        val sections: List<SectionEntity>,
        val titleCoverPage: String,
        val advertismentEntity: AdvertismentEntity?
    ) : SerPodState() {

        /**
         * The empty default has no sections, an empty title and no ad.
         */
        constructor() : this(
            emptyList(),
            "",
            null
        )
    }
}
