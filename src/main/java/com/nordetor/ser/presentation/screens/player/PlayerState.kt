/*
 * Defines the states the player screen can be put in, each as a small immutable value class under
 * one sealed parent. Each state carries only its constructor fields, and some states add getters
 * that return those fields under a second name. Each state can be flattened into an Android Parcel
 * with writeToParcel and rebuilt by its CREATOR. The reading side must take values in exactly the
 * order and types they were written. Lists are stored as a count followed by each element's own
 * fields, and booleans are stored as ints. Each state also has hand-written equals, hashCode and
 * toString, so two states built separately with the same values compare equal.
 */
package com.nordetor.ser.presentation.screens.player

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.entities.player.PlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity

/**
 * Every subclass is declared inside this sealed class, so a `when` over a PlayerState can cover
 * all cases without an else branch. Adding a subclass forces each such `when` to handle it.
 */
sealed class PlayerState : SERState() {

    /**
     * Holds a single Long. Its parcel form is exactly that one long and nothing else.
     */
    class Progress(val value: Long) : PlayerState(), Parcelable {
        /** The position in ms, under the name the screen reads. */
        val position: Long get() = value


        override fun toString(): String {
            return "Progress(value=$value)"
        }

        /**
         * The flattened form is one long. ProgressCreator reads one long back, so any field added
         * here must be written and read at the same point on both sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }

        /**
         * Returns 0 to report that the flattened form holds no special objects such as file
         * descriptors. The same holds for every state in this hierarchy.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Progress> = ProgressCreator()
        }

        class ProgressCreator : Parcelable.Creator<Progress> {
            override fun createFromParcel(parcel: Parcel): Progress {
                return Progress(parcel.readLong())
            }

            /**
             * Gives an array of the requested size with every slot null, ready for the caller to
             * fill.
             */
            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Checks identity first, then type. Progress(5) equals another Progress(5) built
         * separately. A Progress never equals a different state subclass, even one holding the
         * same number.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Progress) return false

            return value == other.value
        }

        /**
         * Hashes only the value, the same field equals compares, so equal objects always have
         * equal hashes.
         */
        override fun hashCode(): Int {
            return value.hashCode()
        }
    }

    /**
     * The item is written with writeParcelable. That call records the item's class name before its
     * data, so the reader can rebuild the concrete type.
     */
    class ShowOptions(val item: SERPlayerItemEntity) : PlayerState(), Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(item, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowOptions> = ShowOptionsCreator()
        }

        class ShowOptionsCreator : Parcelable.Creator<ShowOptions> {
            override fun createFromParcel(parcel: Parcel): ShowOptions {
                // The item class is found through the class loader of ShowOptions. The `!!` throws
                // if the parcel held a null item, because ShowOptions never accepts a null item.
                return ShowOptions(parcel.readParcelable(ShowOptions::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ShowOptions?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowOptions) return false

            // Equality depends entirely on the item's own equals, and hashCode below uses the
            // item's hash to stay consistent with it.
            if (item != other.item) return false

            return true
        }

        override fun hashCode(): Int {
            return item.hashCode()
        }

        override fun toString(): String {
            return "ShowOptions(item=$item)"
        }
    }

    /**
     * isHidden is simply the negation of show: show = true gives isHidden = false.
     */
    class ShowParticipeState(val show: Boolean) : PlayerState(), Parcelable {
        val isHidden: Boolean get() = !show


        override fun toString(): String {
            return "ShowParticipeState(show=$show)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean is stored as 1 or 0. The creator treats any non-zero int as true, so 1
            // reads back as true and 0 as false.
            dest.writeInt(if (show) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowParticipeState> = ShowParticipeStateCreator()
        }

        class ShowParticipeStateCreator : Parcelable.Creator<ShowParticipeState> {
            override fun createFromParcel(parcel: Parcel): ShowParticipeState {
                return ShowParticipeState(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ShowParticipeState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowParticipeState) return false

            // Only the flag is compared. Two instances are equal exactly when both show or both
            // hide.
            return show == other.show
        }

        override fun hashCode(): Int {
            return show.hashCode()
        }
    }

    /**
     * Holds two strings, and whatsAppId returns whatsapp unchanged. They are written email first,
     * then whatsapp.
     */
    class ParticipeState(val email: String, val whatsapp: String) : PlayerState(), Parcelable {
        val whatsAppId: String get() = whatsapp


        override fun toString(): String {
            return "ParticipeState(email=$email, whatsapp=$whatsapp)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(whatsapp)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParticipeState> = ParticipeStateCreator()
        }

        class ParticipeStateCreator : Parcelable.Creator<ParticipeState> {
            override fun createFromParcel(parcel: Parcel): ParticipeState {
                // The reads must follow the write order, or the two values come back swapped. The
                // `as String` cast throws if the parcel holds a null string where a value was
                // expected.
                return ParticipeState(parcel.readString() as String, parcel.readString() as String)
            }

            override fun newArray(size: Int): Array<ParticipeState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParticipeState) return false

            if (email != other.email) return false
            if (whatsapp != other.whatsapp) return false

            return true
        }

        /**
         * This hash is order-sensitive. For email "a" (hash 97) and whatsapp "b" (hash 98) it is
         * 31*97+98 = 3105. Swapping the two values gives 31*98+97 = 3135.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + whatsapp.hashCode()
            return result
        }
    }

    /**
     * hasAlarm returns isOn unchanged. The flag is stored in the parcel as an int, like the other
     * boolean states.
     */
    class AlarmState(val isOn: Boolean) : PlayerState(), Parcelable {
        val hasAlarm: Boolean get() = isOn


        override fun toString(): String {
            return "AlarmState(isOn=$isOn)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isOn) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlarmState> = AlarmStateCreator()
        }

        class AlarmStateCreator : Parcelable.Creator<AlarmState> {
            override fun createFromParcel(parcel: Parcel): AlarmState {
                // A non-zero int means on. AlarmState's own writer only ever writes 1 or 0.
                return AlarmState(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<AlarmState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlarmState) return false

            return isOn == other.isOn
        }

        override fun hashCode(): Int {
            // Boolean hashes are fixed: 1231 for true and 1237 for false. Two AlarmStates with the
            // same flag therefore share a hash.
            return isOn.hashCode()
        }
    }

    /**
     * Unlike ShowOptions, the item here may be null. Android's writeParcelable writes a null
     * marker for it, and readParcelable turns that marker back into null, so an absent item
     * survives the round trip.
     */
    class LastPodcastPlayedState(val item: SERPlayerItemEntity?) : PlayerState(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(item, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LastPodcastPlayedState> = LastPodcastPlayedStateCreator()
        }

        class LastPodcastPlayedStateCreator : Parcelable.Creator<LastPodcastPlayedState> {
            override fun createFromParcel(parcel: Parcel): LastPodcastPlayedState {
                // There is no `!!` here, so a null item read from the parcel is kept as null
                // instead of throwing.
                return LastPodcastPlayedState(parcel.readParcelable(LastPodcastPlayedState::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<LastPodcastPlayedState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LastPodcastPlayedState) return false

            // With Kotlin's `!=`, two null items count as equal. A null item never equals a
            // present one.
            if (item != other.item) return false

            return true
        }

        override fun hashCode(): Int {
            // A null item hashes to 0, consistent with equals treating two nulls as the same.
            return item?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "LastPodcastPlayedState(item=$item)"
        }
    }

    /**
     * Holds a position and the list of tracks. The position is written as the first long in the
     * parcel.
     */
    class PlayState(
        val position: Long,
        val tracks: List<PlayerItemEntity>
    ) : PlayerState(), Parcelable {

        /**
         * The layout is: the position as a long, the track count as an int, then each track's own
         * fields inline. No class name or null marker is written per track, so the reader must
         * rebuild each track with PlayerItemEntity.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(position)
            dest.writeInt(tracks.size)
            tracks.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlayState> = PlayStateCreator()
        }

        class PlayStateCreator : Parcelable.Creator<PlayState> {
            override fun createFromParcel(parcel: Parcel): PlayState {
                return PlayState(
                    parcel.readLong(),
                    mutableListOf<PlayerItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(PlayerItemEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<PlayState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayState) return false

            if (position != other.position) return false
            // List equality compares elements pairwise in order. The same tracks in a different
            // order make the states unequal.
            if (tracks != other.tracks) return false

            return true
        }

        override fun hashCode(): Int {
            var result = position.hashCode()
            result = 31 * result + tracks.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlayState(position=$position, tracks=$tracks)"
        }
    }

    /**
     * Carries tracks only, with no position.
     */
    class PauseState(val tracks: List<PlayerItemEntity>) : PlayerState(), Parcelable {

        override fun toString(): String {
            return "PauseState(tracks=$tracks)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This is the same count-then-tracks layout as PlayState, without the leading long.
            // PauseStateCreator below reads it back in that order.
            dest.writeInt(tracks.size)
            tracks.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PauseState> = PauseStateCreator()
        }

        class PauseStateCreator : Parcelable.Creator<PauseState> {
            override fun createFromParcel(parcel: Parcel): PauseState {
                return PauseState(
                    mutableListOf<PlayerItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(PlayerItemEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<PauseState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Compares only the track lists, element by element and in order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PauseState) return false

            if (tracks != other.tracks) return false

            return true
        }

        override fun hashCode(): Int {
            return tracks.hashCode()
        }
    }

    /**
     * Its parcel layout matches PauseState exactly. writeToParcel writes no type marker of its
     * own, so the creator that reads the data decides which of the two states is rebuilt.
     */
    class ConnectingState(val tracks: List<PlayerItemEntity>) : PlayerState(), Parcelable {

        override fun toString(): String {
            return "ConnectingState(tracks=$tracks)"
        }

        /**
         * A count followed by each track's fields inline, read back by ConnectingStateCreator in
         * the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(tracks.size)
            tracks.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConnectingState> = ConnectingStateCreator()
        }

        class ConnectingStateCreator : Parcelable.Creator<ConnectingState> {
            override fun createFromParcel(parcel: Parcel): ConnectingState {
                return ConnectingState(
                    mutableListOf<PlayerItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(PlayerItemEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ConnectingState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConnectingState) return false

            if (tracks != other.tracks) return false

            return true
        }

        override fun hashCode(): Int {
            return tracks.hashCode()
        }
    }

    /**
     * Holds nine fields describing what is playing. The getters below return some of them under
     * other names: title is audioName, subtitle is presenterName, imageUrl is image, and
     * isStreaming is isDirect.
     */
    class SetPlayerInfo(
        val programName: String,
        val presenterName: String,
        val audioName: String,
        val image: String,
        val isDirect: Boolean,
        val duration: String,
        val sectionId: String,
        val programId: String,
        val hasLowDelay: Boolean
    ) : PlayerState(), Parcelable {
        val imageUrl: String get() = image
        val title: String get() = audioName
        val subtitle: String get() = presenterName
        val isStreaming: Boolean get() = isDirect

        /** The earliest position, in ms, that a rewind may reach: the start of the audio. */
        val seekLimit: Int get() = 0


        /**
         * Lists duration before isDirect, following the parcel order rather than the constructor
         * order.
         */
        override fun toString(): String {
            return "SetPlayerInfo(programName=$programName, presenterName=$presenterName, " +
                "audioName=$audioName, image=$image, duration=$duration, isDirect=$isDirect, " +
                "sectionId=$sectionId, programId=$programId, hasLowDelay=$hasLowDelay)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order differs from the constructor order: duration is written before isDirect.
         * The creator reads in write order and reorders the values only when it builds the object.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(programName)
            dest.writeString(presenterName)
            dest.writeString(audioName)
            dest.writeString(image)
            dest.writeString(duration)
            dest.writeInt(if (isDirect) 1 else 0)
            dest.writeString(sectionId)
            dest.writeString(programId)
            dest.writeInt(if (hasLowDelay) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SetPlayerInfo> = SetPlayerInfoCreator()
        }

        class SetPlayerInfoCreator : Parcelable.Creator<SetPlayerInfo> {
            override fun createFromParcel(parcel: Parcel): SetPlayerInfo {
                // Read in the order written: duration comes before the isDirect flag
                val programName = parcel.readString() as String
                val presenterName = parcel.readString() as String
                val audioName = parcel.readString() as String
                val image = parcel.readString() as String
                val duration = parcel.readString() as String
                val isDirect = parcel.readInt() != 0
                val sectionId = parcel.readString() as String
                val programId = parcel.readString() as String
                val hasLowDelay = parcel.readInt() != 0
                // Reading each value into a named local first means duration and isDirect land in
                // the right constructor slots, even though they were read in the other order.
                return SetPlayerInfo(
                    programName,
                    presenterName,
                    audioName,
                    image,
                    isDirect,
                    duration,
                    sectionId,
                    programId,
                    hasLowDelay
                )
            }

            override fun newArray(size: Int): Array<SetPlayerInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Compares all nine fields, matching the fields hashCode folds in below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetPlayerInfo) return false

            if (programName != other.programName) return false
            if (presenterName != other.presenterName) return false
            if (audioName != other.audioName) return false
            if (image != other.image) return false
            if (duration != other.duration) return false
            if (isDirect != other.isDirect) return false
            if (sectionId != other.sectionId) return false
            if (programId != other.programId) return false
            if (hasLowDelay != other.hasLowDelay) return false

            return true
        }

        /**
         * Each step computes result = 31*result + the next field's hash, so the result depends on
         * both the values and their order.
         */
        override fun hashCode(): Int {
            var result = programName.hashCode()
            result = 31 * result + presenterName.hashCode()
            result = 31 * result + audioName.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + isDirect.hashCode()
            result = 31 * result + sectionId.hashCode()
            result = 31 * result + programId.hashCode()
            result = 31 * result + hasLowDelay.hashCode()
            return result
        }
    }

    /**
     * The constructor order (lowDelaySelected, duration, trackList, directType) differs from the
     * parcel order. The getters tracks, lowDelay and isStreaming return trackList,
     * lowDelaySelected and directType unchanged.
     */
    class SetTrackList(
        val lowDelaySelected: Int,
        val duration: String,
        val trackList: List<PlayerItemEntity>,
        val directType: Boolean
    ) : PlayerState(), Parcelable {
        val tracks: List<PlayerItemEntity> get() = trackList
        val lowDelay: Int get() = lowDelaySelected
        val isStreaming: Boolean get() = directType


        /**
         * The parcel layout is: duration string, directType as 1 or 0, track count, each track
         * inline, and finally lowDelaySelected.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(duration)
            dest.writeInt(if (directType) 1 else 0)
            dest.writeInt(trackList.size)
            trackList.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(lowDelaySelected)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SetTrackList> = SetTrackListCreator()
        }

        class SetTrackListCreator : Parcelable.Creator<SetTrackList> {
            override fun createFromParcel(parcel: Parcel): SetTrackList {
                // readString may return null. The `!!` on duration at construction then throws,
                // since the field is non-null.
                val duration = parcel.readString()
                val isDirect = parcel.readInt() != 0
                val trackList = mutableListOf<PlayerItemEntity>().apply {
                    repeat(parcel.readInt()) {
                        add(PlayerItemEntity.CREATOR.createFromParcel(parcel))
                    }
                }
                // This value is read last because it was written after the tracks. Reading it any
                // earlier would consume the first bytes of a track instead.
                val lowDelaySelected = parcel.readInt()

                // The values are passed in constructor order, which is why lowDelaySelected comes
                // first here despite being read last.
                return SetTrackList(lowDelaySelected, duration!!, trackList, isDirect)
            }

            override fun newArray(size: Int): Array<SetTrackList?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetTrackList) return false

            if (duration != other.duration) return false
            if (directType != other.directType) return false
            if (trackList != other.trackList) return false
            if (lowDelaySelected != other.lowDelaySelected) return false

            return true
        }

        /**
         * Folds four field hashes in the same order that equals compares them.
         */
        override fun hashCode(): Int {
            var result = duration.hashCode()
            result = 31 * result + directType.hashCode()
            result = 31 * result + trackList.hashCode()
            result = 31 * result + lowDelaySelected.hashCode()
            return result
        }

        override fun toString(): String {
            return "SetTrackList(duration=$duration, directType=$directType, trackList=$trackList, lowDelaySelected=$lowDelaySelected)"
        }
    }

    /**
     * Holds a single float written as a float. It is read back with readFloat, so no precision is
     * lost.
     */
    class SpeedState(val speed: Float) : PlayerState(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(speed)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpeedState> = SpeedStateCreator()
        }

        class SpeedStateCreator : Parcelable.Creator<SpeedState> {
            override fun createFromParcel(parcel: Parcel): SpeedState {
                return SpeedState(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<SpeedState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpeedState) return false

            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // `==`. This matches the bit-based float hashCode below, so equal states always hash
            // alike.
            if (java.lang.Float.compare(speed, other.speed) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            return speed.hashCode()
        }

        override fun toString(): String {
            return "SpeedState(speed=$speed)"
        }
    }

    /**
     * Holds two flags, and isSubscribed and isSection return them unchanged. Each flag is stored
     * as its own int, isSus first.
     */
    class SuscriptionState(val isSus: Boolean, val isSectionId: Boolean) : PlayerState(),Parcelable {
        val isSubscribed: Boolean get() = isSus
        val isSection: Boolean get() = isSectionId

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSus) 1 else 0)
            dest.writeInt(if (isSectionId) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuscriptionState> = SuscriptionStateCreator()
        }

        class SuscriptionStateCreator : Parcelable.Creator<SuscriptionState> {
            override fun createFromParcel(parcel: Parcel): SuscriptionState {
                // Kotlin evaluates arguments left to right, so the first int read becomes isSus
                // and the second becomes isSectionId, matching the write order.
                return SuscriptionState(parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SuscriptionState?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuscriptionState) return false

            if (isSus != other.isSus) return false
            if (isSectionId != other.isSectionId) return false

            return true
        }

        /**
         * For isSus = true and isSectionId = false the hash is 31*1231+1237 = 39398. For the
         * reverse, it is 31*1237+1231 = 39578, so swapped flags hash differently.
         */
        override fun hashCode(): Int {
            var result = isSus.hashCode()
            result = 31 * result + isSectionId.hashCode()
            return result
        }

        override fun toString(): String {
            return "SuscriptionState(isSus=$isSus, isSectionId=$isSectionId)"
        }
    }

    /**
     * Holds a list of Card values, and podcasts returns the same list.
     */
    class SetMorePodcast(val programs: List<Card>) : PlayerState(), Parcelable {
        val podcasts: List<Card> get() = programs


        override fun toString(): String {
            return "SetMorePodcast(programs=$programs)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the count, then each Card's fields inline with no class name. The creator
            // must rebuild them with Card.CREATOR, in the same order.
            dest.writeInt(programs.size)
            programs.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SetMorePodcast> = SetMorePodcastCreator()
        }

        class SetMorePodcastCreator : Parcelable.Creator<SetMorePodcast> {
            override fun createFromParcel(parcel: Parcel): SetMorePodcast {
                return SetMorePodcast(
                    mutableListOf<Card>().apply {
                        repeat(parcel.readInt()) {
                            add(Card.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<SetMorePodcast?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetMorePodcast) return false

            // Compares the Card lists in order, which relies on Card's own equals.
            if (programs != other.programs) return false

            return true
        }

        override fun hashCode(): Int {
            return programs.hashCode()
        }
    }

    /**
     * The wrapped entity's fields make up the whole parcel, written inline with no header.
     * DownloadProgressEntity.CREATOR reads them back, and progress returns the same entity.
     */
    class DownloadProgress(val downloadProgress: DownloadProgressEntity): PlayerState(), Parcelable {
        val progress: DownloadProgressEntity get() = downloadProgress


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            downloadProgress.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DownloadProgress> = DownloadProgressCreator()
        }

        class DownloadProgressCreator : Parcelable.Creator<DownloadProgress> {
            override fun createFromParcel(parcel: Parcel): DownloadProgress {
                return DownloadProgress(DownloadProgressEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DownloadProgress?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadProgress) return false

            // Equality and hashCode both depend only on the wrapped entity's own equals and
            // hashCode.
            if (downloadProgress != other.downloadProgress) return false

            return true
        }

        override fun hashCode(): Int {
            return downloadProgress.hashCode()
        }

        override fun toString(): String {
            return "DownloadProgress(downloadProgress=$downloadProgress)"
        }

    }

    /**
     * Holds one string, written as the only value in the parcel.
     */
    class DownloadProgressMetadata(val size: String): PlayerState(), Parcelable {

        override fun toString(): String {
            return "DownloadProgressMetadata(size=$size)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DownloadProgressMetadata> = DownloadProgressMetadataCreator()
        }

        class DownloadProgressMetadataCreator : Parcelable.Creator<DownloadProgressMetadata> {
            override fun createFromParcel(parcel: Parcel): DownloadProgressMetadata {
                // The `as String` cast throws if a null string is read, because size is declared
                // non-null.
                return DownloadProgressMetadata(parcel.readString() as String)
            }

            override fun newArray(size: Int): Array<DownloadProgressMetadata?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadProgressMetadata) return false

            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            return size.hashCode()
        }
    }

    /**
     * Holds four longs, which the getters below also expose under other names.
     */
    class ProgressLive(
        val max: Long,
        val current: Long,
        val startTime: Long,
        val endTime: Long
    ) : PlayerState(), Parcelable {
        /** The bar: max and current position; the texts: the programme's start and end times. */
        val duration: Long get() = max
        val progress: Long get() = current
        val currentTime: Long get() = startTime
        val totalTime: Long get() = endTime


        override fun describeContents(): Int {
            return 0
        }

        /**
         * All four values are longs, written in constructor order. The creator passes its reads
         * positionally, so reordering the writes would silently swap values instead of failing.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(max)
            dest.writeLong(current)
            dest.writeLong(startTime)
            dest.writeLong(endTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProgressLive> = ProgressLiveCreator()
        }

        class ProgressLiveCreator : Parcelable.Creator<ProgressLive> {
            override fun createFromParcel(parcel: Parcel): ProgressLive {
                // The reads run left to right in the order written: max, current, startTime,
                // endTime.
                return ProgressLive(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ProgressLive?> {
                return arrayOfNulls(size)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgressLive) return false

            if (max != other.max) return false
            if (current != other.current) return false
            if (startTime != other.startTime) return false
            if (endTime != other.endTime) return false

            return true
        }

        /**
         * Folds the four longs in the same order equals compares them. For example, max = 1 and
         * all others 0 gives ((31*1)*31)*31 = 29791.
         */
        override fun hashCode(): Int {
            var result = max.hashCode()
            result = 31 * result + current.hashCode()
            result = 31 * result + startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "ProgressLive(max=$max, current=$current, startTime=$startTime, endTime=$endTime)"
        }
    }
}
