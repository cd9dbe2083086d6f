/*
 * Defines the states a section-detail screen can receive, as a sealed hierarchy under SERState, so
 * a when over SectionDetailState can cover every case. Each of the seven states is a data class
 * that implements Parcelable by hand. Its writeToParcel puts fields into a Parcel in a fixed
 * order, and a secondary constructor taking a Parcel reads them back in that same order, with the
 * companion CREATOR wrapping that constructor. The parcel records no field names or types, so the
 * read and write sequences of each class must always be changed together.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.programDetail.InterestsEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.SERState

sealed class SectionDetailState : SERState() {

    /**
     * Booleans here and in the later states travel as an Int, 1 for true and 0 for false; reading
     * treats any nonzero Int as true.
     */
    data class IsFavorite(val value: Boolean) : SectionDetailState(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (value) 1 else 0)
        }

        /**
         * Zero tells Android the parcel holds no file descriptors; the same value is returned by
         * every state below.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcel reflection looks for when rebuilding this type.
         */
        companion object CREATOR : Parcelable.Creator<IsFavorite> {
            override fun createFromParcel(parcel: Parcel): IsFavorite {
                return IsFavorite(parcel)
            }

            /**
             * The array starts full of nulls; the caller fills it with instances.
             */
            override fun newArray(size: Int): Array<IsFavorite?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The ten string properties are written before the five lists, and the parcel constructor
     * relies on that order.
     */
    data class ProgramDetail(
        var nameProgram: String = "",
        var imageProgram: String = "",
        var shortDescription: String = "",
        var description: String = "",
        var radioStation: String = "",
        var normalizedName: String = "",
        var podcastId: String = "",
        var presenters: String = "",
        var pbskey: String = "",
        var interestsString: String = "",
        var listAdvert: List<AdvertismentEntity> = emptyList(),
        var interests: List<InterestsEntity> = emptyList(),
        var listOfComponents: List<DetailDomainEntity> = emptyList(),
        var listOfAudios: List<DetailDomainEntity.AudioDomainEntity> = emptyList(),
        var listOfVideos: List<DetailDomainEntity.VideoDomainEntity> = emptyList()
    ) : SectionDetailState(), Parcelable {
        /**
         * The ten strings fill the primary constructor in declaration order, leaving the five
         * lists at their empty defaults; the body then overwrites them, which is why the lists are
         * var. readString()!! throws if a slot holds null, which writeToParcel never writes
         * because every string property is non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        ) {
            // Each list is stored as its size followed by the items
            listAdvert = parcel.readInt().let { size ->
                ArrayList<AdvertismentEntity>(size).apply {
                    // Ads are written with their own writeToParcel and no class header, so they
                    // must be read back through that type's CREATOR directly.
                    repeat(size) { add(AdvertismentEntity.CREATOR.createFromParcel(parcel)) }
                }
            }
            interests = parcel.readInt().let { size ->
                ArrayList<InterestsEntity>(size).apply {
                    // parcelableCreator finds the CREATOR of InterestsEntity by reflection, since
                    // the code here does not name it directly.
                    repeat(size) { add(parcelableCreator<InterestsEntity>().createFromParcel(parcel)) }
                }
            }
            listOfComponents = parcel.readInt().let { size ->
                ArrayList<DetailDomainEntity>(size).apply {
                    repeat(size) {
                        // writeParcelable stored each item's class name, and readParcelable uses
                        // that name with this class loader to rebuild each DetailDomainEntity as
                        // its concrete subtype.
                        add(parcel.readParcelable<DetailDomainEntity>(ProgramDetail::class.java.classLoader)!!)
                    }
                }
            }
            listOfAudios = parcel.readInt().let { size ->
                ArrayList<DetailDomainEntity.AudioDomainEntity>(size).apply {
                    // The audio and video lists hold one fixed type each, so their items carry no
                    // header and are rebuilt with that type's CREATOR.
                    repeat(size) { add(DetailDomainEntity.AudioDomainEntity.CREATOR.createFromParcel(parcel)) }
                }
            }
            listOfVideos = parcel.readInt().let { size ->
                ArrayList<DetailDomainEntity.VideoDomainEntity>(size).apply {
                    repeat(size) { add(DetailDomainEntity.VideoDomainEntity.CREATOR.createFromParcel(parcel)) }
                }
            }
        }

        /**
         * For two ads and nothing else, the parcel holds ten strings, then 2 and the two ad
         * records, then four zeros for the empty interests, components, audios and videos lists.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nameProgram)
            parcel.writeString(imageProgram)
            parcel.writeString(shortDescription)
            parcel.writeString(description)
            parcel.writeString(radioStation)
            parcel.writeString(normalizedName)
            parcel.writeString(podcastId)
            parcel.writeString(presenters)
            parcel.writeString(pbskey)
            parcel.writeString(interestsString)
            // Each size goes ahead of its items so the reader knows how many records to consume
            // before the next list starts.
            parcel.writeInt(listAdvert.size)
            listAdvert.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(interests.size)
            interests.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(listOfComponents.size)
            // Unlike the other lists, components go through writeParcelable, which adds the class
            // name that readParcelable needs to pick the subtype.
            listOfComponents.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(listOfAudios.size)
            listOfAudios.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(listOfVideos.size)
            listOfVideos.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProgramDetail> {
            override fun createFromParcel(parcel: Parcel): ProgramDetail {
                return ProgramDetail(parcel)
            }

            override fun newArray(size: Int): Array<ProgramDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * New instances default to type "audios" and page 1, with empty strings for the date range and
     * id.
     */
    data class ProgramUpdate(
        var textDate: String = "",
        var id: String = "",
        var fromPublicationDateStart: String = "",
        var toPublicationDateStart: String = "",
        var type: String = "audios",
        var page: Int = 1,
        var listOfComponents: List<DetailDomainEntity> = emptyList(),
        var listOfAudios: List<DetailDomainEntity.AudioDomainEntity> = emptyList(),
        var listOfVideos: List<DetailDomainEntity.VideoDomainEntity> = emptyList()
    ) : SectionDetailState(), Parcelable {
        /**
         * page is read as the sixth value, straight after the five strings, matching the order in
         * writeToParcel; the three lists then follow the same size-then-items scheme as
         * ProgramDetail.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
        ) {
            // Each list is stored as its size followed by the items
            listOfComponents = parcel.readInt().let { size ->
                ArrayList<DetailDomainEntity>(size).apply {
                    repeat(size) {
                        // As in ProgramDetail, the stored class name lets each component come back
                        // as its concrete subtype.
                        add(parcel.readParcelable<DetailDomainEntity>(ProgramUpdate::class.java.classLoader)!!)
                    }
                }
            }
            listOfAudios = parcel.readInt().let { size ->
                ArrayList<DetailDomainEntity.AudioDomainEntity>(size).apply {
                    repeat(size) { add(DetailDomainEntity.AudioDomainEntity.CREATOR.createFromParcel(parcel)) }
                }
            }
            listOfVideos = parcel.readInt().let { size ->
                ArrayList<DetailDomainEntity.VideoDomainEntity>(size).apply {
                    repeat(size) { add(DetailDomainEntity.VideoDomainEntity.CREATOR.createFromParcel(parcel)) }
                }
            }
        }

        /**
         * The six scalar fields come first and the lists last; any new field must be added at the
         * same position in the parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(textDate)
            parcel.writeString(id)
            parcel.writeString(fromPublicationDateStart)
            parcel.writeString(toPublicationDateStart)
            parcel.writeString(type)
            // page is written as a raw Int, so any value, including zero or negatives, round-trips
            // unchanged.
            parcel.writeInt(page)
            parcel.writeInt(listOfComponents.size)
            listOfComponents.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(listOfAudios.size)
            listOfAudios.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(listOfVideos.size)
            listOfVideos.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProgramUpdate> {
            override fun createFromParcel(parcel: Parcel): ProgramUpdate {
                return ProgramUpdate(parcel)
            }

            override fun newArray(size: Int): Array<ProgramUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The ad is written inline with no size or header, so a Sticky's parcel content is exactly the
     * ad's own record.
     */
    data class Sticky(val ad: AdvertismentEntity) : SectionDetailState(), Parcelable {
        constructor(parcel: Parcel) : this(
            AdvertismentEntity.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ad.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Sticky> {
            override fun createFromParcel(parcel: Parcel): Sticky {
                return Sticky(parcel)
            }

            override fun newArray(size: Int): Array<Sticky?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * PlayState and PauseState share the same fields and the same layout of one string and two
     * Ints; the parcel itself does not say which state it holds, so the CREATOR used to read it
     * decides.
     */
    data class PlayState(val program: String, val isPlaying: Boolean, val isPause: Boolean) :
        SectionDetailState(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        ) {
        }

        /**
         * For program "x" playing and not paused, the parcel holds "x", then 1, then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program)
            parcel.writeInt(if (isPlaying) 1 else 0)
            parcel.writeInt(if (isPause) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlayState> {
            override fun createFromParcel(parcel: Parcel): PlayState {
                return PlayState(parcel)
            }

            override fun newArray(size: Int): Array<PlayState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries the same three values as PlayState; only the type tells a receiver which state was
     * sent.
     */
    data class PauseState(val program: String, val isPlaying: Boolean, val isPause: Boolean) :
        SectionDetailState(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(program)
            parcel.writeInt(if (isPlaying) 1 else 0)
            parcel.writeInt(if (isPause) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PauseState> {
            override fun createFromParcel(parcel: Parcel): PauseState {
                return PauseState(parcel)
            }

            override fun newArray(size: Int): Array<PauseState?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Encodes its flag exactly as IsFavorite does, a single Int of 1 or 0.
     */
    data class IsGeobloqued(val value: Boolean) : SectionDetailState(), Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (value) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<IsGeobloqued> {
            override fun createFromParcel(parcel: Parcel): IsGeobloqued {
                return IsGeobloqued(parcel)
            }

            override fun newArray(size: Int): Array<IsGeobloqued?> {
                return arrayOfNulls(size)
            }
        }
    }
}
