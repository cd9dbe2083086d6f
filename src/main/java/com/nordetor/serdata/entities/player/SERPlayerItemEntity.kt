/*
 * Models one playable player item as either a live stream or a podcast episode, and carries it
 * across Android Parcels. Callers read it through variant-neutral getters, and each getter uses a
 * when over the two variants to pick the matching field. A field the other variant lacks comes
 * back as a fixed default: an empty string, 0, false or an empty podcast URL entity. Each variant
 * writes its fields to a Parcel in a fixed order, and its CREATOR reads them back in exactly that
 * order. A cover URL set from outside is kept in the base class and takes precedence over either
 * variant's own cover.
 */
package com.nordetor.serdata.entities.player

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed, every when below covers Streaming and Podcast with no else branch,
 * so adding a variant makes each getter fail to compile until it is handled.
 */
sealed class SERPlayerItemEntity : Parcelable {

    /**
     * Holds the override set through itemCoverUrl. It lives in the base class, so it is not a
     * constructor field of either variant, and neither writeToParcel writes it, so a copy read
     * back from a Parcel falls back to the variant's own coverUrl.
     */
    private var _customItemCoverUrl: String? = null

    val itemId: String
        get() {
            return when (this) {
                is Streaming -> id
                is Podcast -> id
            }
        }

    val itemTitle: String
        get() {
            return when (this) {
                is Streaming -> title
                is Podcast -> title
            }
        }

    val itemExtras: HashMap<String, String>
        get() {
            return when (this) {
                is Podcast -> extras
                is Streaming -> extras
            }
        }

    /**
     * Only a stream can report low delay. For Streaming the secondary constructor derives
     * hasLowDelay from its signals, while the primary constructor takes it as given.
     */
    val lowDelay: Boolean
        get() = when (this) {
            is Streaming -> hasLowDelay
            is Podcast -> false
        }

    /**
     * For a stream built through the secondary constructor, this is the signalId argument, which
     * lands in the mutable lowDelaySelected. For a podcast it is always 0.
     */
    val lowDelaySel: Int
        get() = when (this) {
            is Streaming -> lowDelaySelected
            is Podcast -> 0
        }

    val videoUrl: String
        get() {
            return when (this) {
                is Streaming -> urlVideo
                is Podcast -> ""
            }
        }

    /**
     * For a stream, a new SERPlayerPodcastUrlEntity wrapping an empty string is built on every
     * read, so callers always get a non-null value.
     */
    val itemPodcastUrl: com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
        get() {
            return when (this) {
                is Streaming -> com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity("")
                is Podcast -> url
            }
        }

    /**
     * Only podcasts carry a section id. Streams report an empty string, just as they do for
     * interestId and itemDuration.
     */
    val sectionId: String
        get() {
            return when (this) {
                is Streaming -> ""
                is Podcast -> sectId
            }
        }

    val uidNordetor: String
        get() {
            return when (this) {
                is Streaming -> uid
                is Podcast -> uid
            }
        }

    val stationName: String
        get() {
            return when (this) {
                is Streaming -> radioStationName
                is Podcast -> radioStationName
            }
        }

    val programNameNormalized: String
        get() {
            return when (this) {
                is Streaming -> programNormalized
                is Podcast -> programNormalized
            }
        }

    val sectionNameNormalized: String
        get() {
            return when (this) {
                is Streaming -> sectionNormalized
                is Podcast -> sectionNormalized
            }
        }

    val radioStationNameNormalized: String
        get() {
            return when (this) {
                is Streaming -> radioStationNormalized
                is Podcast -> radioStationNormalized
            }
        }

    val interestId: String
        get() {
            return when (this) {
                is Streaming -> ""
                is Podcast -> interestIdPodcast
            }
        }

    val itemProgramId: String
        get() {
            return when (this) {
                is Streaming -> idProgram
                is Podcast -> idProgram
            }
        }

    val itemArtist: String
        get() {
            return when (this) {
                is Streaming -> artist
                is Podcast -> artist
            }
        }

    val itemAlbum: String
        get() {
            return when (this) {
                is Streaming -> album
                is Podcast -> album
            }
        }

    /**
     * A set value wins over the variant's coverUrl from then on; there is no way to clear it back
     * to null through this property. For example, after item.itemCoverUrl = "x", reads return "x"
     * whatever coverUrl holds.
     */
    var itemCoverUrl: String
        get() {
            return _customItemCoverUrl ?: when (this) {
                is Streaming -> coverUrl
                is Podcast -> coverUrl
            }
        }
        set(value) {
            _customItemCoverUrl = value
        }

    val itemDuration: String
        get() {
            return when (this) {
                is Streaming -> ""
                is Podcast -> duration
            }
        }

    /**
     * Mail and phone exist only on streams; podcasts return empty strings here.
     */
    val itemMail: String
        get() {
            return when (this) {
                is Streaming -> programEmail
                is Podcast -> ""
            }
        }

    val itemPhone: String
        get() {
            return when (this) {
                is Streaming -> programWhatsapp
                is Podcast -> ""
            }
        }

    // Identifying fields are compared by reference
    override fun equals(other: Any?): Boolean {
        // The properties are read through the getters above, so a Streaming and a Podcast can be
        // compared field by field, using each variant's defaults for what it lacks.
        return this === other || (other is SERPlayerItemEntity && this.itemId === other.itemId && this.sectionId === other.sectionId && this.videoUrl === other.videoUrl && this.itemProgramId === other.itemProgramId && this.itemTitle === other.itemTitle)
    }

    /**
     * The primary constructor takes every field positionally, including hasLowDelay, and is the
     * one the CREATOR calls with all nineteen values read from the Parcel.
     */
    data class Streaming(
        var id: String,
        val idProgram: String = "",
        val title: String,
        val artist: String,
        val album: String,
        val coverUrl: String,
        val signals: List<com.nordetor.serdata.entities.player.SERPlayerSignalEntity>,
        val urlVideo: String = "",
        val extras: HashMap<String, String> = hashMapOf(),
        var lowDelaySelected: Int = 0,
        val programEmail: String = "",
        val programWhatsapp: String = "",
        var uid: String = "",
        var radioStationName: String = "",
        var programNormalized: String = "",
        val sectionNormalized: String = "",
        val radioStationNormalized: String = "",
        val hasLowDelay: Boolean = false,
        /** True when the station broadcasts a special ("especial") emission. */
        val isSpecial: Boolean = false
    ) : com.nordetor.serdata.entities.player.SERPlayerItemEntity() {

        /**
         * The form the live sources build: the programme schedule id, name, presenter (as
         * station name), type and image, the signals and video, the start/end/stationName
         * attributes and the selected signal. A special programme is kept in the last field. The
         * item has low delay when one of its mounts allows a delay.
         */
        constructor(
            id: String,
            programScheduleId: String,
            programName: String,
            stationName: String,
            programType: String,
            imageUrl: String,
            signals: List<com.nordetor.serdata.entities.player.SERPlayerSignalEntity>,
            videoUrl: String = "",
            attributes: HashMap<String, String> = hashMapOf(),
            signalId: Int = 0,
            programEmail: String = "",
            programWhatsapp: String = "",
            radioStationName: String = "",
            programNameNormalized: String = "",
            sectionNameNormalized: String = "",
            radioStationNormalizedName: String = "",
            isSpecial: Boolean = false
        ) : this(
            id, programScheduleId, programName, stationName, programType, imageUrl, signals, videoUrl,
            attributes, signalId, programEmail, programWhatsapp, "", radioStationName,
            programNameNormalized, sectionNameNormalized, radioStationNormalizedName,
            signals.any { ((it as? com.nordetor.serdata.entities.player.SERPlayerSignalEntity.Mount)?.lowDelay ?: 0) > 0 }, isSpecial
        )

        /**
         * Each read matches one write in writeToParcel below, position for position. Reordering,
         * adding or removing a field on one side alone shifts every later read. Each
         * readString()!! throws if a null string was written in that slot.
         */
        companion object CREATOR : Parcelable.Creator<Streaming> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Streaming {
                return Streaming(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MutableList(parcel.readInt()) {
                        // Signals were written as a count followed by each parcelable. Each one is
                        // read back with this class's loader, and the result is cast to a non-null
                        // list without any check.
                        parcel.readParcelable<com.nordetor.serdata.entities.player.SERPlayerSignalEntity>(
                            Streaming::class.java.classLoader
                        )
                    } as List<com.nordetor.serdata.entities.player.SERPlayerSignalEntity>,
                    parcel.readString()!!,
                    HashMap<String, String>().apply {
                        // Extras were written as a count followed by alternating key and value
                        // strings, so each loop pass consumes one key and then one value.
                        repeat(parcel.readInt()) {
                            // Entries are stored exactly as read, nulls included
                            (this as MutableMap<String?, String?>)[parcel.readString()] = parcel.readString()
                        }
                    },
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Streaming?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The written order is the contract createFromParcel relies on: six strings, the signal
         * list, the video URL, the extras, the selected-signal int, seven strings, then two
         * booleans.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                writeString(idProgram)
                writeString(title)
                writeString(artist)
                writeString(album)
                writeString(coverUrl)
                // The size comes first so the reader knows how many parcelables follow.
                writeInt(signals.size)
                signals.forEach { item ->
                    writeParcelable(item, flags)
                }
                writeString(urlVideo)
                writeInt(extras.size)
                for (index in extras) {
                    writeString(index.key)
                    writeString(index.value)
                }
                writeInt(lowDelaySelected)
                writeString(programEmail)
                writeString(programWhatsapp)
                writeString(uid)
                writeString(radioStationName)
                writeString(programNormalized)
                writeString(sectionNormalized)
                writeString(radioStationNormalized)
                // Booleans travel as 1 or 0 ints, and the reader treats any non-zero value as
                // true.
                writeInt(if (hasLowDelay) 1 else 0)
                writeInt(if (isSpecial) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Every field except url has a default. The nineteen positions must stay in step with the
     * Podcast CREATOR and writeToParcel.
     */
    data class Podcast(
        val sectId: String = "",
        val id: String = "",
        val idProgram: String = "",
        val stationId: String = "",
        val title: String = "",
        val artist: String = "",
        val album: String = "",
        val coverUrl: String = "",
        val duration: String = "",
        val url: com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity,
        val extras: HashMap<String, String> = hashMapOf(),
        var uid: String = "",
        var radioStationName: String = "",
        val programNormalized: String = "",
        val sectionNormalized: String = "",
        val radioStationNormalized: String = "",
        val interestIdPodcast: String = "",
        val idMiviRia: String = "",
        val m2account: String = ""
    ) : com.nordetor.serdata.entities.player.SERPlayerItemEntity() {

        companion object CREATOR : Parcelable.Creator<Podcast> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Podcast {
                // The url entity has no parcelable header here. Its own fields are read inline at
                // this position, which works only because writeToParcel writes it with
                // url.writeToParcel rather than writeParcelable.
                return Podcast(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity.CREATOR.createFromParcel(parcel),
                    HashMap<String, String>().apply {
                        // Same layout as the stream extras: a count, then key and value pairs.
                        repeat(parcel.readInt()) {
                            // Entries are stored exactly as read, nulls included
                            (this as MutableMap<String?, String?>)[parcel.readString()] = parcel.readString()
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Podcast?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order: nine strings, the inline url fields, the extras, then eight strings.
         * createFromParcel reads them back in exactly that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(sectId)
                writeString(id)
                writeString(idProgram)
                writeString(stationId)
                writeString(title)
                writeString(artist)
                writeString(album)
                writeString(coverUrl)
                writeString(duration)
                // This writes the url entity's fields straight into this Parcel, with no class
                // name, so the reader must call that entity's CREATOR directly at the same
                // position.
                url.writeToParcel(dest, flags)
                writeInt(extras.size)
                for (index in extras) {
                    writeString(index.key)
                    writeString(index.value)
                }
                // The eight trailing strings, from uid through m2account, match the eight final
                // readString calls in createFromParcel.
                writeString(uid)
                writeString(radioStationName)
                writeString(programNormalized)
                writeString(sectionNormalized)
                writeString(radioStationNormalized)
                writeString(interestIdPodcast)
                writeString(idMiviRia)
                writeString(m2account)
            }
        }
    }
}
