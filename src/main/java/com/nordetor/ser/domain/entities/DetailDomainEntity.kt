package com.nordetor.ser.domain.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.programDetail.InterestsEntity
import com.nordetor.ser.common.entities.programDetail.LastProgramEntity
import com.nordetor.ser.common.entities.programDetail.PresenterEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import com.nordetor.ser.common.entities.programDetail.AudioEntity as ProgramAudioEntity

/**
 * One row of a program, section or podcast detail screen. The detail adapters pick their view
 * type from the subtype, and the detail states parcel a mixed list of them.
 */
@Keep
abstract class DetailDomainEntity : Parcelable {

    /**
     * Description block of a program or section. interests is the comma-separated, lower-cased
     * list of interest descriptions, or "" for the copy shown without them.
     */
    @Parcelize
    data class DescriptionProgramDomainEntity(
        val description: String = "",
        val shortDescription: String = "",
        val deviceType: String = "",
        val id: String = "",
        val image: String = "",
        val interests: String = "",
        val name: String = "",
        val radioStationId: String = "",
        val normalizedName: String = "",
        val radioStationNormalizedName: String = "",
        val podcastId: String = "",
        val whatsapp: String = "",
        val email: String = ""
    ) : DetailDomainEntity()

    /**
     * The most recent broadcast of a program. programId, idMiviRia and m2account are filled in by
     * the screen just before the item is handed to the player.
     */
    @Parcelize
    data class LastProgramDomainEntity(
        val audioId: String? = "",
        val audioTitle: String? = "",
        val audioPublicationDate: String? = "",
        val audioLength: String? = "",
        val audioSize: String = "",
        val audioImage: String? = "",
        val interestId: String = "",
        val audioUrl: AudioUrlEntity = AudioUrlEntity(),
        val stationId: String = "",
        val tagRadioStationName: String = "",
        val tagProgramName: String = "",
        val tagSectionName: String = "",
        var programId: String = "",
        val sectionId: String = "",
        val normalizedNameProgram: String = "",
        val radioStationNormalizedName: String = "",
        val sectionNormalized: String = "",
        var idMiviRia: String = "",
        var m2account: String = "",
        var havePodcast: Boolean = false,
        var isPlaying: Boolean = false,
        var isPause: Boolean = false,
        var isLoading: Boolean = false,
        val isAvailable: Boolean = true,
        val pbskey: String = ""
    ) : DetailDomainEntity() {

        /** Download state of this audio; not parcelled, a restored item starts without one. */
        @IgnoredOnParcel
        val progressDownload = MutableLiveData<DownloadProgressEntity?>()

        /**
         * The audio as the contextual menu takes it, with the screen's [radioStation] and the
         * menu's [options]; missing strings become empty.
         */
        fun toView(radioStation: String, options: List<ContextualItem>) = ContextualDialogViewEntry(
            sectionId = sectionId, id = audioId.orEmpty(), idProgram = programId, title = audioTitle.orEmpty(),
            urlImage = audioImage.orEmpty(), duration = audioLength.orEmpty(), radioStation = radioStation,
            options = options, typeElement = "audio", audioUrl = audioUrl.audioUrl, tfpUrl = audioUrl.tfpUrl,
            audioPublicationDate = audioPublicationDate.orEmpty(), tagRadioStationName = tagRadioStationName,
            tagProgramName = tagProgramName, tagSectionName = tagSectionName,
            radioStationNormalized = radioStationNormalizedName, audioTitle = audioTitle.orEmpty()
        )

        companion object {
            /**
             * The section normalized name is the section tag of the audio.
             */
            fun build(
                d: LastProgramEntity,
                normalizedNameProgram: String,
                radioStationNormalizedName: String
            ) = LastProgramDomainEntity(
                audioId = d.audioId,
                audioTitle = d.audioName,
                audioPublicationDate = d.publicationDateStart,
                audioLength = d.audioLength,
                audioSize = d.audioSize,
                audioImage = d.audioImage,
                interestId = d.interestId,
                audioUrl = d.audioUrl,
                stationId = d.stationId,
                tagRadioStationName = d.tagRadioStationName,
                tagProgramName = d.tagProgramName,
                tagSectionName = d.tagSectionName,
                programId = d.programId,
                sectionId = d.sectionId,
                normalizedNameProgram = normalizedNameProgram,
                radioStationNormalizedName = radioStationNormalizedName,
                sectionNormalized = d.tagSectionName
            )

            /**
             * The audio as the download and player code take it. A length that is not a number
             * becomes -1.
             */
            fun build(d: LastProgramDomainEntity) = AudioEntity(
                sectionId = d.sectionId,
                audioId = d.audioId.orEmpty(),
                programId = d.programId,
                publicationDateStart = d.audioPublicationDate.orEmpty(),
                programName = d.tagProgramName,
                audioName = d.audioTitle.orEmpty(),
                audioLength = d.audioLength?.toIntOrNull() ?: -1,
                audioImage = d.audioImage.orEmpty(),
                audioUrl = d.audioUrl,
                audioSize = d.audioSize,
                stationId = d.stationId,
                tagRadioStationName = d.tagRadioStationName,
                tagProgramName = d.tagProgramName,
                tagSectionName = d.tagSectionName,
                interestId = d.interestId
            )
        }
    }

    /** Presenters of a program or section; an empty list hides the block. */
    @Parcelize
    data class PresenterDomainEntity(
        val listPresenters: List<PresenterEntity> = emptyList()
    ) : DetailDomainEntity()

    /** Interests of a program or section. */
    @Parcelize
    data class InterestsDomainEntity(
        val interests: List<InterestsEntity> = emptyList()
    ) : DetailDomainEntity()

    /** An inline advertisement slot; without an advertisement nothing is drawn. */
    @Parcelize
    data class AdvertisementDomainEntity(
        val advertisement: AdvertismentEntity? = null
    ) : DetailDomainEntity()

    /** A heading row, such as the title over the latest podcasts. */
    @Parcelize
    data class TitleDomainEntity(
        val title: String = ""
    ) : DetailDomainEntity()

    /**
     * The tab bar. Each flag says whether its tab stays: havePodcast the latest podcasts,
     * hourMin the complete hours, haveSection the sections. position is the selected tab.
     */
    @Parcelize
    data class TabsDomainSectionsEntity(
        var havePodcast: Boolean = false,
        var hourMin: Boolean = false,
        var haveSection: Boolean = false,
        var position: Int = 0
    ) : DetailDomainEntity()

    /**
     * The content under the tab bar: one list per tab and the date-range text shown over the
     * filterable ones. position is the selected tab, with the same flags as the tab bar.
     */
    @Parcelize
    data class TabsDomainEntity(
        var listLastPodcast: List<AudioDomainEntity> = emptyList(),
        var listCompleteHours: List<AudioDomainEntity> = emptyList(),
        var listSection: List<PodcastDomainEntity> = emptyList(),
        var listVideos: List<VideoDomainEntity> = emptyList(),
        var listAudios: List<AudioDomainEntity> = emptyList(),
        var havePodcast: Boolean = false,
        var haveSection: Boolean = false,
        var hourMin: Boolean = false,
        var position: Int = 0,
        var textDateAudio: String = "",
        var textDateVideo: String = "",
        var textDateCompleHours: String = ""
    ) : DetailDomainEntity()

    /** The latest audios of a podcast, delivered together. */
    @Parcelize
    data class LastPodcastDomainEntity(
        val listAudios: List<AudioDomainEntity> = emptyList()
    ) : DetailDomainEntity()

    /** The complete hours of a program, delivered together. */
    @Parcelize
    data class CompleteHoursDomainEntity(
        val listAudios: List<AudioDomainEntity> = emptyList()
    ) : DetailDomainEntity()

    /**
     * A podcast of a program. type "advertisement" turns the row into an ad slot described by
     * adType, adUnit, size and pbskey.
     */
    @Parcelize
    data class PodcastDomainEntity(
        val id: String = "",
        val name: String = "",
        val presenter: String? = "",
        val imageUrl: String? = "",
        val image: String? = "",
        val normalizedName: String? = "",
        val type: String = "podcast",
        val adType: String = "",
        val adUnit: String = "",
        val size: List<AdvertisementSizeEntity> = emptyList(),
        val pbskey: String = ""
    ) : DetailDomainEntity()

    /**
     * One audio of a list. typeList names the list it belongs to ("lastPodcast",
     * "completeHours", "audio"); type "advertisement" turns the row into an ad slot described by
     * adType, adUnit, size and pbskey.
     */
    data class AudioDomainEntity(
        val typeList: String = "",
        val sectionId: String = "",
        val audioId: String = "",
        val audioPublicationDate: String = "",
        val audioName: String = "",
        val audioImage: String? = "",
        val audioLength: String? = "",
        val audioSize: String = "",
        val audioUrl: AudioUrlEntity? = null,
        val stationId: String = "",
        var programId: String = "",
        val tagRadioStationName: String = "",
        val tagProgramName: String = "",
        val tagSectionName: String = "",
        val interestId: String = "",
        val sectionName: String = "",
        val radioStationNormalizedName: String = "",
        var idMiviRia: String = "",
        var m2account: String = "",
        var isPlaying: Boolean = false,
        var isPause: Boolean = false,
        var isLoading: Boolean = false,
        val isAvailable: Boolean = true,
        val comingSoonText: String = "",
        val type: String = "audio",
        val adType: String = "",
        val adUnit: String = "",
        val size: List<AdvertisementSizeEntity> = emptyList(),
        val pbskey: String = ""
    ) : DetailDomainEntity() {

        /** Download state of this audio; not parcelled, a restored item starts without one. */
        val progressDownload = MutableLiveData<DownloadProgressEntity?>()

        /**
         * The audio as the contextual menu takes it, with the screen's [radioStation] and the
         * menu's [options]; a missing URL or image becomes empty.
         */
        fun toView(radioStation: String, options: List<ContextualItem>) = ContextualDialogViewEntry(
            sectionId = sectionId, id = audioId, idProgram = programId, title = audioName,
            urlImage = audioImage.orEmpty(), duration = audioLength.orEmpty(), radioStation = radioStation,
            options = options, typeElement = "audio", audioUrl = audioUrl?.audioUrl.orEmpty(),
            tfpUrl = audioUrl?.tfpUrl.orEmpty(), audioPublicationDate = audioPublicationDate,
            tagRadioStationName = tagRadioStationName, tagProgramName = tagProgramName,
            tagSectionName = tagSectionName, radioStationNormalized = radioStationNormalizedName,
            audioTitle = audioName
        )

        override fun describeContents() = 0

        /**
         * createFromParcel reads in this order; the two must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(typeList)
                writeString(sectionId)
                writeString(audioId)
                writeString(audioPublicationDate)
                writeString(audioName)
                writeString(audioImage)
                writeString(audioLength)
                writeString(audioSize)
                writeParcelable(audioUrl, flags)
                writeString(stationId)
                writeString(programId)
                writeString(tagRadioStationName)
                writeString(tagProgramName)
                writeString(tagSectionName)
                writeString(interestId)
                writeString(sectionName)
                writeString(radioStationNormalizedName)
                writeString(idMiviRia)
                writeString(m2account)
                writeInt(if (isPlaying) 1 else 0)
                writeInt(if (isPause) 1 else 0)
                writeInt(if (isLoading) 1 else 0)
                writeInt(if (isAvailable) 1 else 0)
                writeString(comingSoonText)
                writeString(type)
                writeString(adType)
                writeString(adUnit)
                writeTypedList(size)
                writeString(pbskey)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioDomainEntity> =
                object : Parcelable.Creator<AudioDomainEntity> {
                    override fun createFromParcel(parcel: Parcel) = AudioDomainEntity(
                        typeList = parcel.readString()!!,
                        sectionId = parcel.readString()!!,
                        audioId = parcel.readString()!!,
                        audioPublicationDate = parcel.readString()!!,
                        audioName = parcel.readString()!!,
                        audioImage = parcel.readString(),
                        audioLength = parcel.readString(),
                        audioSize = parcel.readString()!!,
                        audioUrl = parcel.readParcelable(AudioUrlEntity::class.java.classLoader),
                        stationId = parcel.readString()!!,
                        programId = parcel.readString()!!,
                        tagRadioStationName = parcel.readString()!!,
                        tagProgramName = parcel.readString()!!,
                        tagSectionName = parcel.readString()!!,
                        interestId = parcel.readString()!!,
                        sectionName = parcel.readString()!!,
                        radioStationNormalizedName = parcel.readString()!!,
                        idMiviRia = parcel.readString()!!,
                        m2account = parcel.readString()!!,
                        isPlaying = parcel.readInt() != 0,
                        isPause = parcel.readInt() != 0,
                        isLoading = parcel.readInt() != 0,
                        isAvailable = parcel.readInt() != 0,
                        comingSoonText = parcel.readString()!!,
                        type = parcel.readString()!!,
                        adType = parcel.readString()!!,
                        adUnit = parcel.readString()!!,
                        size = parcel.createTypedArrayList(AdvertisementSizeEntity.CREATOR)!!,
                        pbskey = parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<AudioDomainEntity?>(size)
                }

            /**
             * Keeps the input order. Every audio is tagged with the list it goes to and with the
             * program (or section) id and station it was fetched for.
             */
            fun build(
                audios: List<ProgramAudioEntity>,
                programId: String,
                typeList: String,
                radioStationNormalizedName: String
            ): List<AudioDomainEntity> = audios.map {
                AudioDomainEntity(
                    typeList = typeList,
                    sectionId = it.sectionId,
                    audioId = it.audioId,
                    audioPublicationDate = it.audioPublicationDate,
                    audioName = it.audioName,
                    audioImage = it.audioImage,
                    audioLength = it.audioLength,
                    audioSize = it.audioSize,
                    audioUrl = it.audioUrl,
                    stationId = it.stationId,
                    programId = it.programId?.takeIf { id -> id.isNotEmpty() } ?: programId,
                    tagRadioStationName = it.tagRadioStationName,
                    tagProgramName = it.tagProgramName,
                    tagSectionName = it.tagSectionName,
                    interestId = it.interestId,
                    sectionName = it.sectionName,
                    radioStationNormalizedName = radioStationNormalizedName
                )
            }

            /**
             * The audio as the download and player code take it. A length that is not a number
             * becomes -1, a missing URL an empty one.
             */
            fun build(d: AudioDomainEntity) = AudioEntity(
                sectionId = d.sectionId,
                audioId = d.audioId,
                programId = d.programId,
                publicationDateStart = d.audioPublicationDate,
                programName = d.tagProgramName,
                audioName = d.audioName,
                audioLength = d.audioLength?.toIntOrNull() ?: -1,
                audioImage = d.audioImage.orEmpty(),
                audioUrl = d.audioUrl ?: AudioUrlEntity(),
                audioSize = d.audioSize,
                stationId = d.stationId,
                tagRadioStationName = d.tagRadioStationName,
                tagProgramName = d.tagProgramName,
                tagSectionName = d.tagSectionName,
                interestId = d.interestId
            )
        }
    }

    /**
     * One video of a list or of the video player queue. type "advertisement" turns the row into
     * an ad slot described by adType, adUnit, size and pbskey.
     */
    data class VideoDomainEntity(
        val videoId: String = "",
        val videoPublicationDate: String = "",
        val youtubeSrc: String = "",
        val youtubeUrl: String = "",
        val name: String = "",
        val image: String = "",
        val url: String = "",
        val length: String = "",
        val deviceType: String = "",
        var nameProgram: String = "",
        val author: String = "",
        val type: String = "video",
        val adType: String = "",
        val adUnit: String = "",
        val size: List<AdvertisementSizeEntity> = emptyList(),
        val pbskey: String = "",
        val tagRadioStationName: String = "",
        val tagProgramName: String = "",
        val tagSectionName: String = ""
    ) : DetailDomainEntity() {

        override fun describeContents() = 0

        /**
         * createFromParcel reads in this order; the two must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(videoId)
                writeString(videoPublicationDate)
                writeString(youtubeSrc)
                writeString(youtubeUrl)
                writeString(name)
                writeString(image)
                writeString(url)
                writeString(length)
                writeString(deviceType)
                writeString(nameProgram)
                writeString(author)
                writeString(type)
                writeString(adType)
                writeString(adUnit)
                writeTypedList(size)
                writeString(pbskey)
                writeString(tagRadioStationName)
                writeString(tagProgramName)
                writeString(tagSectionName)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoDomainEntity> =
                object : Parcelable.Creator<VideoDomainEntity> {
                    override fun createFromParcel(parcel: Parcel) = VideoDomainEntity(
                        videoId = parcel.readString()!!,
                        videoPublicationDate = parcel.readString()!!,
                        youtubeSrc = parcel.readString()!!,
                        youtubeUrl = parcel.readString()!!,
                        name = parcel.readString()!!,
                        image = parcel.readString()!!,
                        url = parcel.readString()!!,
                        length = parcel.readString()!!,
                        deviceType = parcel.readString()!!,
                        nameProgram = parcel.readString()!!,
                        author = parcel.readString()!!,
                        type = parcel.readString()!!,
                        adType = parcel.readString()!!,
                        adUnit = parcel.readString()!!,
                        size = parcel.createTypedArrayList(AdvertisementSizeEntity.CREATOR)!!,
                        pbskey = parcel.readString()!!,
                        tagRadioStationName = parcel.readString()!!,
                        tagProgramName = parcel.readString()!!,
                        tagSectionName = parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<VideoDomainEntity?>(size)
                }

            /**
             * Keeps the input order. Videos that carry no station tag take the station they were
             * fetched for; programId is not kept, each video carries its own program tag.
             */
            fun build(
                videos: List<VideoEntity>,
                @Suppress("UNUSED_PARAMETER") programId: String,
                radioStationNormalizedName: String
            ): List<VideoDomainEntity> = videos.map {
                VideoDomainEntity(
                    videoId = it.videoId,
                    videoPublicationDate = it.publicationDateStart,
                    youtubeSrc = it.youtubeSrc,
                    youtubeUrl = it.youtubeUrl,
                    name = it.name,
                    image = it.image,
                    url = it.url,
                    length = it.length,
                    deviceType = it.deviceType,
                    nameProgram = it.programName,
                    tagRadioStationName = it.tagRadioStationName.ifEmpty { radioStationNormalizedName },
                    tagProgramName = it.tagProgramName,
                    tagSectionName = it.tagSectionName
                )
            }
        }
    }
}
