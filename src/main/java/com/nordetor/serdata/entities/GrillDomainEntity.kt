/*
 * Holds one schedule entry as a parcelable domain model built from a GrillEntity. The companion's
 * build copies each source field one-for-one, and converts the nested audio list through
 * AudioDomainEntity.build. The var fields (playing, past, hour, status, icon state and others)
 * stay mutable, so the object can change after mapping.
 */
package com.nordetor.serdata.entities

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from stripping or renaming the class, and Parcelize generates the
 * Parcelable code from the constructor properties; programScheduleImage has no default, so every
 * construction must supply it.
 */
@Keep
@Parcelize
data class GrillDomainEntity(
    val id: String = "",
    val dateStart: String = "",
    val dateEnd: String = "",
    val radioStationId: String = "",
    val radioStationNormalized: String = "",
    val programId: Int = 0,
    val sectionId: Int = 0,
    var isPlaying: Boolean = false,
    val description: String = "",
    val comment: String = "",
    var emissionType: String = "",
    val priority: Int = 0,
    val urlHttp: String? = null,
    val urlRtsp: String? = null,
    val urlVideo: String? = null,
    val startTimeVideo: String? = null,
    val endTimeVideo: String? = null,
    val presenter: String = "",
    val normalizedName: String? = "",
    val audios: List<AudioDomainEntity> = emptyList(),
    val idCollection: String = "",
    val lowDelay: Boolean = false,
    var isPast: Boolean = false,
    val programScheduleImage: String,
    var hour: String = "",
    var status: String = "",
    var isAlternative: Boolean = false,
    var isFirstPlaying : Boolean = false,
    var iconState : String = "play",
) : Parcelable {
    companion object {
        /**
         * hour, status and iconState are not copied and keep their defaults of "", "" and "play",
         * while isFirstPlaying is always set to false whatever the source holds.
         */
        fun build(d: GrillEntity) =
            GrillDomainEntity(
                id = d.id,
                dateStart = d.dateStart,
                dateEnd = d.dateEnd,
                radioStationId = d.radioStationId,
                radioStationNormalized = d.radioStationNormalized,
                programId = d.programId,
                sectionId = d.sectionId,
                isPlaying = d.isPlaying,
                description = d.description,
                comment = d.comment,
                emissionType = d.emissionType,
                priority = d.priority,
                urlHttp = d.urlHttp,
                urlRtsp = d.urlRtsp,
                urlVideo = d.urlVideo,
                startTimeVideo = d.startTimeVideo,
                endTimeVideo = d.endTimeVideo,
                presenter = d.presenter,
                normalizedName = d.normalizedName,
                audios = AudioDomainEntity.build(d.audios),
                idCollection = d.idCollection,
                lowDelay = d.lowDelay,
                isPast = d.isPast,
                programScheduleImage = d.programScheduleImage,
                isAlternative = d.isAlternative,
                isFirstPlaying = false
            )

        /**
         * Maps each element in order, so the result has the same size and order; an empty input
         * gives an empty list.
         */
        fun build(d: List<GrillEntity>): List<GrillDomainEntity> =
            d.map { build(it) }
    }
}
