/*
 * Defines the states a program-detail screen can be in and lets each one be written to and rebuilt
 * from an Android Parcel by hand. Each subclass pairs a writeToParcel that writes its fields in a
 * fixed order with a companion CREATOR that reads them back in that same order. Booleans travel as
 * ints, strings as strings, and each list is written as its size followed by its elements. Any
 * change to a field list must be made identically on both the write side and the read side, or
 * every later read in that parcel shifts.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.programDetail.InterestsEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.SERState

sealed class ProgramDetailState() : SERState() {

    /**
     * Holds one flag, stored in the parcel as a single int.
     */
    data class IsFavorite(val value: Boolean) : ProgramDetailState(){

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class,
         * which is where Android looks for the factory when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<IsFavorite> {
            override fun createFromParcel(parcel: Parcel): IsFavorite {
                // Any nonzero int reads as true, so the 1 written below becomes true and 0 becomes
                // false.
                return IsFavorite(parcel.readInt()!=0)
            }

            override fun newArray(size: Int): Array<IsFavorite?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            // Zero declares that no file descriptors or other special objects are carried in the
            // parcel.
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if(value) 1 else 0)
        }

    }
    /**
     * Uses the same one-int layout as IsFavorite, so the two can only be told apart by the class
     * recorded around them, not by their bytes.
     */
    data class IsGeobloqued(val value: Boolean) : ProgramDetailState(){

        companion object CREATOR : Parcelable.Creator<IsGeobloqued> {
            override fun createFromParcel(parcel: Parcel): IsGeobloqued {
                return IsGeobloqued(parcel.readInt()!=0)
            }

            override fun newArray(size: Int): Array<IsGeobloqued?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if(value) 1 else 0)
        }
    }

    /**
     * Carries the full screen content: eleven strings followed by seven lists, all mutable vars.
     */
    data class ProgramDetail(
        var nameProgram: String,
        var imageProgram: String,
        var shortDescription: String,
        var radioStation: String,
        var normalizedName: String,
        var description: String,
        var presenters: String,
        var podcastId: String,
        var whatsApp: String,
        var eMail: String,
        var pbskey: String,
        var listAdvert: List<AdvertismentEntity>,
        var interests: List<InterestsEntity>,
        var listOfComponents: List<DetailDomainEntity>,
        var listOfLastPodcast: List<DetailDomainEntity.AudioDomainEntity>,
        var listOfCompleteHours: List<DetailDomainEntity.AudioDomainEntity>,
        var listOfSection: List<DetailDomainEntity.PodcastDomainEntity>,
        var listOfVideos: List<DetailDomainEntity.VideoDomainEntity>
    ) : ProgramDetailState() {

        /**
         * Builds an empty state with every string set to "" and every list empty. It parcels
         * cleanly because no field is null.
         */
        constructor() : this("", "", "", "", "", "", "", "", "", "", "", listOf(), listOf(), listOf(), listOf(), listOf(), listOf(), listOf())

        companion object CREATOR : Parcelable.Creator<ProgramDetail> {
            override fun createFromParcel(parcel: Parcel): ProgramDetail {
                // Reads the eleven strings first, then the seven lists, matching writeToParcel
                // field for field. The !! throws if a null string was stored in that slot.
                return parcel.run {
                    ProgramDetail(
                        readString()!!, readString()!!,
                        readString()!!, readString()!!,
                        readString()!!, readString()!!,
                        readString()!!, readString()!!,
                        readString()!!, readString()!!,
                        readString()!!,
                        MutableList(readInt()) { AdvertismentEntity.CREATOR.createFromParcel(this) },
                        MutableList(readInt()) { parcelableCreator<InterestsEntity>().createFromParcel(this) },
                        MutableList(readInt()) {
                            // Components are read with readParcelable because they were written
                            // with writeParcelable, which records each element's concrete class.
                            // This lets one list mix subtypes of DetailDomainEntity, and the class
                            // loader is needed to resolve those class names. The result is cast to
                            // a non-null list type.
                            readParcelable<DetailDomainEntity>(ProgramDetail::class.java.classLoader)
                        } as List<DetailDomainEntity>,
                        MutableList(readInt()) { DetailDomainEntity.AudioDomainEntity.CREATOR.createFromParcel(this) },
                        MutableList(readInt()) { DetailDomainEntity.AudioDomainEntity.CREATOR.createFromParcel(this) },
                        MutableList(readInt()) { parcelableCreator<DetailDomainEntity.PodcastDomainEntity>().createFromParcel(this) },
                        MutableList(readInt()) { DetailDomainEntity.VideoDomainEntity.CREATOR.createFromParcel(this) },
                    )
                }
            }

            override fun newArray(size: Int): Array<ProgramDetail?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes fields in declaration order. For example, with two adverts and no interests, the
         * output is the eleven strings, then 2 and both advert bodies, then 0, and then each
         * remaining list's count and items.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest){
                writeString(nameProgram)
                writeString(imageProgram)
                writeString(shortDescription)
                writeString(radioStation)
                writeString(normalizedName)
                writeString(description)
                writeString(presenters)
                writeString(podcastId)
                writeString(whatsApp)
                writeString(eMail)
                writeString(pbskey)
                // The count comes first because the reader sizes its MutableList from this int and
                // then calls the element creator exactly that many times.
                writeInt(listAdvert.size)
                listAdvert.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(interests.size)
                interests.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfComponents.size)
                listOfComponents.forEach {
                    // Unlike the other lists, this one writes a class name before each element, so
                    // the reader must use readParcelable, not a fixed creator.
                    writeParcelable(it,flags)
                }
                writeInt(listOfLastPodcast.size)
                listOfLastPodcast.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfCompleteHours.size)
                listOfCompleteHours.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfSection.size)
                listOfSection.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfVideos.size)
                listOfVideos.forEach {
                    it.writeToParcel(this,flags)
                }
           }
        }
    }

    /**
     * Carries a paging request or result: five strings, a page number and five content lists. The
     * lists use the same encodings as in ProgramDetail.
     */
    data class ProgramUpdate(
        var textDate: String,
        var id: String,
        var fromPublicationDateStart: String,
        var toPublicationDateStart: String,
        var type: String,
        var page: Int,
        var listOfComponents: List<DetailDomainEntity>,
        var listOfLastPodcast: List<DetailDomainEntity.AudioDomainEntity>,
        var listOfCompleteHours: List<DetailDomainEntity.AudioDomainEntity>,
        var listOfSection: List<DetailDomainEntity.PodcastDomainEntity>,
        var listOfVideos: List<DetailDomainEntity.VideoDomainEntity>
    ) : ProgramDetailState() {

        /**
         * The empty form starts at page 1, with type set to "lastPodcast" and the other strings
         * set to "".
         */
        constructor() : this("", "", "", "", "lastPodcast", 1, listOf(), listOf(), listOf(), listOf(), listOf())

        companion object CREATOR : Parcelable.Creator<ProgramUpdate> {
            override fun createFromParcel(parcel: Parcel): ProgramUpdate {
                return parcel.run {
                    // The order of reads is textDate, id, the two publication-date bounds, type,
                    // page, and then the five counted lists. It must mirror writeToParcel below.
                    ProgramUpdate(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        MutableList(readInt()) {
                            // The class loader of ProgramUpdate resolves the class names written
                            // by writeParcelable for each component.
                            readParcelable<DetailDomainEntity>(ProgramUpdate::class.java.classLoader)
                        } as List<DetailDomainEntity>,
                        MutableList(readInt()) { DetailDomainEntity.AudioDomainEntity.CREATOR.createFromParcel(this) },
                        MutableList(readInt()) { DetailDomainEntity.AudioDomainEntity.CREATOR.createFromParcel(this) },
                        MutableList(readInt()) { parcelableCreator<DetailDomainEntity.PodcastDomainEntity>().createFromParcel(this) },
                        MutableList(readInt()) { DetailDomainEntity.VideoDomainEntity.CREATOR.createFromParcel(this) },
                    )
                }
            }

            override fun newArray(size: Int): Array<ProgramUpdate?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest){
                writeString(textDate)
                writeString(id)
                writeString(fromPublicationDateStart)
                writeString(toPublicationDateStart)
                writeString(type)
                // Page is written as a plain int between the strings and the first list count, so
                // it is read back with readInt at the same spot.
                writeInt(page)
                writeInt(listOfComponents.size)
                listOfComponents.forEach {
                    writeParcelable(it,flags)
                }
                writeInt(listOfLastPodcast.size)
                listOfLastPodcast.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfCompleteHours.size)
                listOfCompleteHours.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfSection.size)
                listOfSection.forEach {
                    it.writeToParcel(this,flags)
                }
                writeInt(listOfVideos.size)
                listOfVideos.forEach {
                    it.writeToParcel(this,flags)
                }
            }
        }
    }

    /**
     * Wraps a single advert. Its parcel holds only the advert's own fields.
     */
    data class Sticky(val ad: AdvertismentEntity):ProgramDetailState(){

        companion object CREATOR : Parcelable.Creator<Sticky> {
            override fun createFromParcel(parcel: Parcel): Sticky {
                // Delegates entirely to the advert's creator, since nothing else was written
                // around it.
                return Sticky(AdvertismentEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Sticky?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the advert with no size or class prefix, which is why the creator above can
            // read it directly.
            ad.writeToParcel(dest,flags)
        }
    }

    /**
     * Holds a program string and two playback flags. The layout is one string followed by two
     * ints.
     */
    data class PlayState(
        val program: String,
        val isPlaying: Boolean,
        val isPause: Boolean
    ):ProgramDetailState(){


        companion object CREATOR : Parcelable.Creator<PlayState> {
            override fun createFromParcel(parcel: Parcel): PlayState {
                return parcel.run {
                    // Reads the first int as isPlaying and the second as isPause, the same order
                    // writeToParcel uses.
                    PlayState(
                        readString()!!,
                        readInt()!=0,
                        readInt()!=0,
                    )
                }
            }

            override fun newArray(size: Int): Array<PlayState?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest){
                writeString(program)
                writeInt(if(isPlaying) 1 else 0)
                writeInt(if(isPause) 1 else 0)
            }
        }
    }
    /**
     * Same three fields and parcel layout as PlayState; only the type differs.
     */
    data class PauseState(
        val program: String,
        val isPlaying: Boolean,
        val isPause: Boolean
    ):ProgramDetailState(){


        companion object CREATOR : Parcelable.Creator<PauseState> {
            override fun createFromParcel(parcel: Parcel): PauseState {
                return parcel.run {
                    // Each read follows the order string, isPlaying, isPause.
                    PauseState(
                        readString()!!,
                        readInt()!=0,
                        readInt()!=0,
                    )
                }
            }

            override fun newArray(size: Int): Array<PauseState?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest){
                writeString(program)
                writeInt(if(isPlaying) 1 else 0)
                writeInt(if(isPause) 1 else 0)
            }
        }
    }
    /**
     * Same three fields and parcel layout as PlayState and PauseState.
     */
    data class PauseStopping(
        val program: String,
        val isPlaying: Boolean,
        val isPause: Boolean
    ):ProgramDetailState(){


        companion object CREATOR : Parcelable.Creator<PauseStopping> {
            override fun createFromParcel(parcel: Parcel): PauseStopping {
                return parcel.run {
                    PauseStopping(
                        readString()!!,
                        readInt()!=0,
                        readInt()!=0,
                    )
                }
            }

            override fun newArray(size: Int): Array<PauseStopping?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes program first and then the two flags as 1 or 0, in the order the creator reads
         * them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest){
                writeString(program)
                writeInt(if(isPlaying) 1 else 0)
                writeInt(if(isPause) 1 else 0)
            }
        }
    }
}
