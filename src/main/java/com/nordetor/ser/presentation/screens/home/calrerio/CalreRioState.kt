/*
 * Defines a closed set of state values that extend SERState, each of which can be written into an
 * Android Parcel and rebuilt from it. In every subclass, writeToParcel writes the fields in a
 * fixed order, and the companion CREATOR reads them back in exactly that order. The two halves
 * must always be changed together, because a Parcel has no field names and a mismatch shifts every
 * later read. Lists are stored as a count followed by the elements. Singleton objects store one
 * placeholder int, which their creator consumes before returning the same instance.
 */
package com.nordetor.ser.presentation.screens.home.calrerio

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.NewsIn3MinutesEntity
import com.nordetor.ser.presentation.SERState
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity

/**
 * Being sealed, the set of subclasses is fixed in this file, so a `when` over a CalreRioState can
 * be exhaustive without an else branch. Each subclass supplies its own Parcelable members.
 */
sealed class CalreRioState : SERState() {
    /**
     * A stateless singleton. It has no fields to store, so it writes a marker int and rebuilds to
     * the same object instead of a copy.
     */
    object ConnectingState : CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectingState> {
            // The marker int is read and discarded only so the Parcel position moves past what
            // writeToParcel wrote. Returning the object itself keeps `===` comparisons with
            // ConnectingState true after a round trip.
            override fun createFromParcel(parcel: Parcel): ConnectingState { parcel.readInt(); return ConnectingState }
            override fun newArray(size: Int): Array<ConnectingState?> = arrayOfNulls(size)
        }
    }
    
    /**
     * Holds the alert bar items as an ArrayList. Element types are fixed, so no class name is
     * stored per element.
     */
    data class AlertBarState(val content: ArrayList<CalreRioRecyclerModel.AlertBar.Content>): CalreRioState() {
        override fun describeContents(): Int = 0
        /**
         * The layout is the size, then each element's own fields in list order. For example, two
         * items give the int 2, then the fields of item 0, then the fields of item 1. An empty
         * list writes only 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(content.size); content.forEach { it.writeToParcel(dest, flags) } }
        /**
         * Reads the count and calls the element CREATOR that many times. Each call consumes one
         * element's fields, so the count and the element layouts must match what writeToParcel
         * produced. A count of 0 yields an empty list.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<AlertBarState> { override fun createFromParcel(p: Parcel) = AlertBarState(ArrayList<CalreRioRecyclerModel.AlertBar.Content>().apply { repeat(p.readInt()) { CalreRioRecyclerModel.AlertBar.Content.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<AlertBarState>(size) } }
    }

    data class FeaturedPodcastState(val content: ArrayList<CalreRioRecyclerModel.SerZalvoTra.Content>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(content.size); content.forEach { it.writeToParcel(dest, flags) } }
        /**
         * Uses the same count-then-elements scheme as AlertBarState, with SerZalvoTra content as
         * the element type.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<FeaturedPodcastState> { override fun createFromParcel(p: Parcel) = FeaturedPodcastState(ArrayList<CalreRioRecyclerModel.SerZalvoTra.Content>().apply { repeat(p.readInt()) { CalreRioRecyclerModel.SerZalvoTra.Content.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<FeaturedPodcastState>(size) } }
    }

    /**
     * Combines the paged cards, one station and a login flag. All three are written in one fixed
     * sequence.
     */
    data class ElriNoState(val contentList: List<CardPaged>, val favoriteStation: RadioStationEntity, val isUserLoged: Boolean): CalreRioState() {
        override fun describeContents(): Int = 0
        /**
         * The field order here (cards, station, flag) is the order the creator reads. Swapping any
         * two lines without changing the creator corrupts the rebuilt state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(contentList.size)
            contentList.forEach { it.writeToParcel(dest, flags) }
            // writeParcelable stores the class name before the station's fields. That is why the
            // reader needs a class loader to find and build the station type.
            dest.writeParcelable(favoriteStation, flags)
            // A Boolean is stored as an int: true becomes 1 and false becomes 0.
            dest.writeInt(if (isUserLoged) 1 else 0)
        }
        /**
         * contentList comes back as an ArrayList even though the property type is List. The `!!`
         * throws a NullPointerException if the station slot holds null. The flag is true for any
         * nonzero int.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<ElriNoState> { override fun createFromParcel(p: Parcel) = ElriNoState(ArrayList<CardPaged>().apply { repeat(p.readInt()) { CardPaged.CREATOR.createFromParcel(p).let(::add) } }, p.readParcelable(ElriNoState::class.java.classLoader)!!, p.readInt() != 0); override fun newArray(size: Int) = arrayOfNulls<ElriNoState>(size) } }
    }

    data class SerCantMissContent(val sect: ArrayList<CalreRioRecyclerModel.SerCantMiss.Content>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(sect.size); sect.forEach { it.writeToParcel(dest, flags) } }
        /**
         * The list is named sect, but it follows the same layout as the other content lists.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerCantMissContent> { override fun createFromParcel(p: Parcel) = SerCantMissContent(ArrayList<CalreRioRecyclerModel.SerCantMiss.Content>().apply { repeat(p.readInt()) { CalreRioRecyclerModel.SerCantMiss.Content.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<SerCantMissContent>(size) } }
    }

    data class VideoCarruselState(val content: ArrayList<CalreRioRecyclerModel.VideoCarrusel.Content>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(content.size); content.forEach { it.writeToParcel(dest, flags) } }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<VideoCarruselState> { override fun createFromParcel(p: Parcel) = VideoCarruselState(ArrayList<CalreRioRecyclerModel.VideoCarrusel.Content>().apply { repeat(p.readInt()) { CalreRioRecyclerModel.VideoCarrusel.Content.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<VideoCarruselState>(size) } }
    }

    /**
     * Another payload-free singleton. Like ConnectingState, it writes one placeholder int that the
     * creator reads and drops.
     */
    object EmptyTimers : CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyTimers> {
            override fun createFromParcel(parcel: Parcel): EmptyTimers { parcel.readInt(); return EmptyTimers }
            override fun newArray(size: Int): Array<EmptyTimers?> = arrayOfNulls(size)
        }
    }
    
    /**
     * Elements are typed only as nullable Parcelable, so each one is written with writeParcelable.
     * This records its class name and lets items of different concrete types share one list.
     */
    data class SerCoverState(val content: ArrayList<Parcelable?>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(content.size); content.forEach { dest.writeParcelable(it, flags) } }
        /**
         * Each element is rebuilt through readParcelable with this class's loader. A null element
         * written by writeParcelable comes back as null, so the list length is kept.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerCoverState> { override fun createFromParcel(p: Parcel) = SerCoverState(ArrayList<Parcelable?>().apply { repeat(p.readInt()) { add(p.readParcelable<Parcelable>(SerCoverState::class.java.classLoader)) } }); override fun newArray(size: Int) = arrayOfNulls<SerCoverState>(size) } }
    }

    data class NewIn3MinutesState(val value: List<NewsIn3MinutesEntity>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(value.size); value.forEach { it.writeToParcel(dest, flags) } }
        /**
         * The value property is declared as List, but it is rebuilt as an ArrayList of
         * NewsIn3MinutesEntity, with one CREATOR call per counted element.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<NewIn3MinutesState> { override fun createFromParcel(p: Parcel) = NewIn3MinutesState(ArrayList<NewsIn3MinutesEntity>().apply { repeat(p.readInt()) { NewsIn3MinutesEntity.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<NewIn3MinutesState>(size) } }
    }

    /**
     * Stores mixed or null Parcelable entries in the same way as SerCoverState: a count, then one
     * class-tagged entry per element.
     */
    data class DirectsPrograms(val lives: ArrayList<Parcelable?>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(lives.size); lives.forEach { dest.writeParcelable(it, flags) } }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<DirectsPrograms> { override fun createFromParcel(p: Parcel) = DirectsPrograms(ArrayList<Parcelable?>().apply { repeat(p.readInt()) { add(p.readParcelable<Parcelable>(DirectsPrograms::class.java.classLoader)) } }); override fun newArray(size: Int) = arrayOfNulls<DirectsPrograms>(size) } }
    }

    data class SerTellsYouContent(val sTyContent: ArrayList<CalreRioRecyclerModel.SerTellsYou.Content>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(sTyContent.size); sTyContent.forEach { it.writeToParcel(dest, flags) } }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerTellsYouContent> { override fun createFromParcel(p: Parcel) = SerTellsYouContent(ArrayList<CalreRioRecyclerModel.SerTellsYou.Content>().apply { repeat(p.readInt()) { CalreRioRecyclerModel.SerTellsYou.Content.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<SerTellsYouContent>(size) } }
    }

    data class SerTellsYouTabs(val sTyTabs: CalreRioRecyclerModel.SerTellsYou.Tab): CalreRioState() {
        override fun describeContents(): Int = 0
        /**
         * Wraps a single object, so no count is written. The tab's own fields are the whole
         * payload, and they are read back directly by the Tab CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) { sTyTabs.writeToParcel(dest, flags) }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerTellsYouTabs> { override fun createFromParcel(p: Parcel) = SerTellsYouTabs(CalreRioRecyclerModel.SerTellsYou.Tab.CREATOR.createFromParcel(p)); override fun newArray(size: Int) = arrayOfNulls<SerTellsYouTabs>(size) } }
    }

    data class SerNews(val news: ArrayList<CalreRioRecyclerModel.SerNews.Content>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(news.size); news.forEach { it.writeToParcel(dest, flags) } }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerNews> { override fun createFromParcel(p: Parcel) = SerNews(ArrayList<CalreRioRecyclerModel.SerNews.Content>().apply { repeat(p.readInt()) { CalreRioRecyclerModel.SerNews.Content.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<SerNews>(size) } }
    }

    /**
     * Like SerTellsYouTabs, this single-object wrapper writes only the Station's fields and
     * rebuilds through Station.CREATOR.
     */
    data class StationNews(val news: CalreRioRecyclerModel.SerNews.Station): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { news.writeToParcel(dest, flags) }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<StationNews> { override fun createFromParcel(p: Parcel) = StationNews(CalreRioRecyclerModel.SerNews.Station.CREATOR.createFromParcel(p)); override fun newArray(size: Int) = arrayOfNulls<StationNews>(size) } }
    }

    /**
     * This wrapper delegates its whole layout to the SerSpecialFeatured content object.
     */
    data class SerFeaturedContent(val content: CalreRioRecyclerModel.SerSpecialFeatured.Content): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { content.writeToParcel(dest, flags) }
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerFeaturedContent> { override fun createFromParcel(p: Parcel) = SerFeaturedContent(CalreRioRecyclerModel.SerSpecialFeatured.Content.CREATOR.createFromParcel(p)); override fun newArray(size: Int) = arrayOfNulls<SerFeaturedContent>(size) } }
    }

    data class SerAdvertisment(val ads: List<AdvertismentEntity>): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(ads.size); ads.forEach { it.writeToParcel(dest, flags) } }
        /**
         * Ads are rebuilt into an ArrayList of AdvertismentEntity, one CREATOR call per counted
         * entry.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<SerAdvertisment> { override fun createFromParcel(p: Parcel) = SerAdvertisment(ArrayList<AdvertismentEntity>().apply { repeat(p.readInt()) { AdvertismentEntity.CREATOR.createFromParcel(p).let(::add) } }); override fun newArray(size: Int) = arrayOfNulls<SerAdvertisment>(size) } }
    }

    /**
     * Layout: the id string, then the playing flag as 1 or 0. PlayState uses an identical layout,
     * so the two can be told apart only by which CREATOR reads the bytes.
     */
    data class PauseState(val id: String, val isPlaying: Boolean): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(id); dest.writeInt(if (isPlaying) 1 else 0) }
        /**
         * The `!!` makes a null id read fail with a NullPointerException. Any nonzero int decodes
         * as playing.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<PauseState> { override fun createFromParcel(p: Parcel) = PauseState(p.readString()!!, p.readInt() != 0); override fun newArray(size: Int) = arrayOfNulls<PauseState>(size) } }
    }

    data class PlayState(val id: String, val isPlaying: Boolean): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(id); dest.writeInt(if (isPlaying) 1 else 0) }
        /**
         * This is the same read path as PauseState, producing a PlayState instead.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<PlayState> { override fun createFromParcel(p: Parcel) = PlayState(p.readString()!!, p.readInt() != 0); override fun newArray(size: Int) = arrayOfNulls<PlayState>(size) } }
    }

    data class DirectError(val error: ErrorEntity): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeParcelable(error, flags) }
        /**
         * The error is written with its class name by writeParcelable, and it is rebuilt with this
         * class's loader. A null read fails at the `!!`.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<DirectError> { override fun createFromParcel(p: Parcel) = DirectError(p.readParcelable(DirectError::class.java.classLoader)!!); override fun newArray(size: Int) = arrayOfNulls<DirectError>(size) } }
    }

    data class PlayerState(val value: SERStateEntity): CalreRioState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeParcelable(value, flags) }
        /**
         * Wraps the player state entity through writeParcelable and readParcelable, in the same
         * way as DirectError. A missing value throws at the `!!`.
         */
        companion object { @JvmField val CREATOR = object : Parcelable.Creator<PlayerState> { override fun createFromParcel(p: Parcel) = PlayerState(p.readParcelable(PlayerState::class.java.classLoader)!!); override fun newArray(size: Int) = arrayOfNulls<PlayerState>(size) } }
    }
}
