/*
 * Defines the item models for a home-screen recycler list, with one sealed branch per kind of
 * section, so a when over CalreRioRecyclerModel can cover every branch. Each concrete item
 * implements Parcelable by hand. writeToParcel puts fields into the Parcel in a fixed order, and
 * the matching CREATOR.createFromParcel reads them back in exactly that order, so both sides must
 * always change together. Nullable lists are written as an int flag, either 0 alone for null or 1
 * followed by the size and the elements, while non-null lists are written as a bare size plus
 * elements or through writeParcelableList. Items with an elementId expose it again as position,
 * the order of the section on the cover.
 */
package com.nordetor.ser.presentation.screens.home.calrerio.views

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.CardPaged
import com.nordetor.ser.common.entities.CoverAlertBarEntity
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsIn3MinutesEntity
import com.nordetor.ser.common.entities.VideoContentItem
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.serdata.entities.bulletin.SerTellYouTabEntity
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.news.SerNewsEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serdata.entities.specialfeat.SerSpecialFeaturedEntity

/**
 * Root of every item type. Because it is sealed, all its subclasses are declared in this file, and
 * each leaf supplies its own describeContents, writeToParcel and CREATOR.
 */
sealed class CalreRioRecyclerModel : Parcelable {

    /**
     * Item that carries no data. The private constructor leaves CREATOR.instance as the only value
     * that code outside the class can obtain, so every Mock handed out is the same object.
     */
    class Mock private constructor() : CalreRioRecyclerModel() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one placeholder int so that the item takes up a slot in the parcel, which
            // createFromParcel then consumes.
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Mock> {
            val instance = Mock()
            override fun createFromParcel(parcel: Parcel): Mock {
                // Consumes the int written by writeToParcel. Without this read, the parcel
                // position would stay one int behind for whatever is read next.
                parcel.readInt()
                // Returns the shared instance instead of building a new one, so unparcelled Mocks
                // compare identical to the original.
                return instance
            }

            override fun newArray(size: Int): Array<Mock?> {
                return arrayOfNulls(size);
            }
        }
    }

    sealed class Schedule : CalreRioRecyclerModel() {
        /**
         * @property[hideSeparator] Flag para ocultar el separador.
         */
        data class Content(
                var hideSeparator : Boolean)
            : Schedule() {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The boolean is stored as an int, 1 for true and 0 for false. The reader treats
                // any non-zero value as true.
                parcel.writeInt(if (hideSeparator) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    return Content(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    sealed class ElriNo : CalreRioRecyclerModel() {
        /**
         * Card list together with a favourite station and a title. Both the list and the station
         * may be null, and the title is mutable after construction.
         */
        data class Content(val contentList: List<CardPaged>?,
                           val favoriteStation: RadioStationEntity?,
                           var title : String = ""
        )
            : ElriNo(), Parcelable {
            /**
             * Two-argument constructor that sets the title to an empty string, the same value the
             * primary constructor's default gives.
             */
            constructor(contentList: List<CardPaged>?, favoriteStation: RadioStationEntity?) : this(contentList, favoriteStation, "")

            /**
             * The fields go onto the parcel in the order list, station, title, and
             * createFromParcel must mirror that order. For example, two cards give 1, 2, card0,
             * card1, then the station and the title, while a null list gives just 0 before the
             * station.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // 0 marca una lista nula; 1 va seguido del tamaño y de los elementos
                if (contentList == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(contentList.size)
                    for (paged in contentList) {
                        // Each card writes itself inline with no marker per element, so
                        // CardPaged.CREATOR must read back exactly what CardPaged.writeToParcel
                        // writes.
                        paged.writeToParcel(parcel, flags)
                    }
                }
                // writeParcelable stores the station's class name along with its data, so a null
                // station comes back as null.
                parcel.writeParcelable(favoriteStation, flags)
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    // A 0 flag means the list was null and no size follows. Any other value means
                    // a size and that many cards come next.
                    val contentList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // Capacity is preset to the stored size, so the list does not grow while
                        // it is filled.
                        ArrayList<CardPaged>(size).apply {
                            repeat(size) { add(CardPaged.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    return Content(
                        contentList,
                        parcel.readParcelable<RadioStationEntity>(Content::class.java.classLoader),
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class Live : CalreRioRecyclerModel() {
        /**
         * Live section holding a station name, the current live entry and a list of further live
         * entries.
         */
        data class Main(val stationName: String, val live: LiveDataEntity, val lives: List<LiveDataEntity>)
            : Live(), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(stationName)
                // The single entry is written with writeParcelable and the list with
                // writeParcelableList. Both record each element's class, so the reader passes a
                // class loader for each of them.
                parcel.writeParcelable(live, flags)
                parcel.writeParcelableList(lives, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Main> {
                override fun createFromParcel(parcel: Parcel): Main {
                    return Main(
                        parcel.readString()!!,
                        parcel.readParcelable<LiveDataEntity>(Main::class.java.classLoader)!!,
                        mutableListOf<LiveDataEntity>().apply { parcel.readParcelableList(this, Main::class.java.classLoader) })
                }

                override fun newArray(size: Int): Array<Main?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Live item that holds only one live entry, read back as non-null.
         */
        data class Alternative(val live: LiveDataEntity) : Live(), Parcelable{

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(live, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Alternative> {
                override fun createFromParcel(parcel: Parcel): Alternative {
                    return Alternative(
                        parcel.readParcelable<LiveDataEntity>(Alternative::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Alternative?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    sealed class SerCantMiss : CalreRioRecyclerModel() {
        /**
         * Section of featured podcasts with a cover order, an optional list and a mutable title.
         */
        data class Content(val elementId: Int,
                           val sect: ArrayList<FeaturedPodcastsEntity>?,
                           var title: String = "") : SerCantMiss(), Parcelable {

            /** Cover order of the section. */
            val position: Int get() = elementId
            /**
             * items is a second name for sect and returns the same list object, so changes made
             * through either name show up in both.
             */
            val items: ArrayList<FeaturedPodcastsEntity>? get() = sect


            /**
             * Fields are written in the order elementId, null flag, size, elements, title. For
             * example, elementId 4 with an empty list writes 4, 1, 0 and then the title, which
             * keeps an empty list apart from a null one.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                if (sect == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(sect.size)
                    for (entity in sect) {
                        entity.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    val elementId = parcel.readInt()
                    val sect = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<FeaturedPodcastsEntity>(size).apply {
                            repeat(size) { add(FeaturedPodcastsEntity.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    // The title is read last because writeToParcel writes it after the list.
                    return Content(elementId, sect, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class SerZalvoTra : CalreRioRecyclerModel() {
        /**
         * Section of ZalvoTra entries. The list is non-null, so its parcel form has no null flag,
         * unlike the nullable lists in the other sections.
         */
        data class Content(val elementId: Int,
                           val content: List<ZalvoTraEntity>,
                           val hideSeparator: Boolean = false,
                           var title: String = "",
                           var description: String = ""
        ) : SerZalvoTra(), Parcelable {

            /** Cover order of the section. */
            val position: Int get() = elementId
            /**
             * audios returns the same list object as content.
             */
            val audios: List<ZalvoTraEntity> get() = content


            /**
             * The order is elementId, size, elements, separator flag, title, description. For
             * example, elementId 2 with three audios writes 2, 3, the three audios, then 0 or 1,
             * then the two strings.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                parcel.writeInt(content.size)
                for (entity in content) {
                    entity.writeToParcel(parcel, flags)
                }
                parcel.writeInt(if (hideSeparator) 1 else 0)
                parcel.writeString(title)
                parcel.writeString(description)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    val elementId = parcel.readInt()
                    val size = parcel.readInt()
                    val content = ArrayList<ZalvoTraEntity>(size).apply {
                        repeat(size) { add(ZalvoTraEntity.CREATOR.createFromParcel(parcel)) }
                    }
                    // Arguments are evaluated left to right, so the separator flag, the title and
                    // the description are read in the order they were written.
                    return Content(
                        elementId,
                        content,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class SerNews : CalreRioRecyclerModel() {
        /**
         * Station together with its news covers. The station is non-null and is read back with a
         * non-null assertion.
         */
        data class Station(val station: RadioStationEntity,
                           val news: List<NewsCoverEntity>)
            : SerNews(), Parcelable {
            /**
             * No-argument constructor that builds a default RadioStationEntity and an empty news
             * list.
             */
            constructor()
                    : this(RadioStationEntity(), emptyList())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(station, flags)
                // The size goes before the covers so the reader knows how many covers to rebuild.
                // An empty list writes only 0 after the station.
                parcel.writeInt(news.size)
                for (cover in news) {
                    cover.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Station> {
                override fun createFromParcel(parcel: Parcel): Station {
                    val station = parcel.readParcelable<RadioStationEntity>(Station::class.java.classLoader)!!
                    val size = parcel.readInt()
                    val news = ArrayList<NewsCoverEntity>(size).apply {
                        repeat(size) { add(NewsCoverEntity.CREATOR.createFromParcel(parcel)) }
                    }
                    return Station(station, news)
                }

                override fun newArray(size: Int): Array<Station?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * News section with a cover order, a mutable title and a non-null list of news entities.
         */
        data class Content(val elementId: Int,
                           var title: String,
                           val newsContent: List<SerNewsEntity>)
            : SerNews(), Parcelable {

            /** Cover order of the section. */
            val position: Int get() = elementId


            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                parcel.writeString(title)
                parcel.writeParcelableList(newsContent, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    // Arguments are evaluated left to right, so the int, the title and the list
                    // are read in the same order writeToParcel wrote them.
                    return Content(
                        parcel.readInt(),
                        parcel.readString()!!,
                        mutableListOf<SerNewsEntity>().apply { parcel.readParcelableList(this, Content::class.java.classLoader) })
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class SerSpecialFeatured : CalreRioRecyclerModel() {
        /**
         * Special featured section holding a cover order, one non-null entity and the text for its
         * button.
         */
        data class Content(
            val elementId: Int,
            val content: SerSpecialFeaturedEntity,
            val btnText: String)
            : SerSpecialFeatured(), Parcelable {

            /** Cover order of the section. */
            val position: Int get() = elementId


            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                // The entity is written with writeParcelable and read back with a non-null
                // assertion, so it must never be null here.
                parcel.writeParcelable(content, flags)
                parcel.writeString(btnText)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    return Content(
                        parcel.readInt(),
                        parcel.readParcelable<SerSpecialFeaturedEntity>(Content::class.java.classLoader)!!,
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class VideoCarrusel : CalreRioRecyclerModel() {
        /**
         * Video carousel with an optional item list, a mutable title and an orientation flag that
         * defaults to horizontal.
         */
        data class Content(
            val elementId: Int,
            val content: List<VideoContentItem>?,
            var title : String = "",
            var isVertical : Boolean = false)
            : VideoCarrusel(), Parcelable {

            /** Cover order of the section. */
            val position: Int get() = elementId


            /**
             * Fields are written in the order elementId, null flag, size and items, title, and
             * finally isVertical as 1 or 0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                if (content == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(content.size)
                    for (item in content) {
                        item.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(title)
                parcel.writeInt(if (isVertical) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    val elementId = parcel.readInt()
                    val content = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<VideoContentItem>(size).apply {
                            repeat(size) { add(VideoContentItem.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    // The title is read into a local first so that it is taken before the
                    // isVertical int, keeping the read order equal to the write order.
                    val title = parcel.readString()!!
                    return Content(elementId, content, title, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class NewsIn3Minutes : CalreRioRecyclerModel() {
        /**
         * Section whose only field is an optional list. A null list is written as a lone 0, so its
         * parcel form is a single int.
         */
        data class Content(
            val content: List<NewsIn3MinutesEntity>?)
            : NewsIn3Minutes(), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (content == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(content.size)
                    for (entity in content) {
                        entity.writeToParcel(parcel, flags)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    val content = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<NewsIn3MinutesEntity>(size).apply {
                            repeat(size) { add(NewsIn3MinutesEntity.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                    return Content(content)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class SerTellsYou : CalreRioRecyclerModel() {

        /**
         * Tab list for the SerTellsYou section, written with writeParcelableList and rebuilt into
         * a new mutable list.
         */
        data class Tab(val sTyTabs: List<SerTellYouTabEntity>)
            : SerTellsYou(), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelableList(sTyTabs, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Tab> {
                override fun createFromParcel(parcel: Parcel): Tab {
                    return Tab(
                        mutableListOf<SerTellYouTabEntity>().apply { parcel.readParcelableList(this, Tab::class.java.classLoader) })
                }

                override fun newArray(size: Int): Array<Tab?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Audio-card section with a cover order, a non-null card list and a mutable title.
         */
        data class Content(val elementId: Int,
                           val sTyContent: ArrayList<CoverAudioCardVO>,
                           var title : String = "")
            : SerTellsYou(), Parcelable {

            /** Cover order of the section. */
            val position: Int get() = elementId
            /**
             * audioCards and cards both return sTyContent itself, so all three names refer to one
             * list.
             */
            val audioCards: ArrayList<CoverAudioCardVO> get() = sTyContent
            val cards: ArrayList<CoverAudioCardVO> get() = sTyContent


            /**
             * sTyContent is non-null, so only its size precedes the cards. The order is elementId,
             * size, cards, title.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                parcel.writeInt(sTyContent.size)
                for (card in sTyContent) {
                    card.writeToParcel(parcel, flags)
                }
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    val elementId = parcel.readInt()
                    val size = parcel.readInt()
                    val sTyContent = ArrayList<CoverAudioCardVO>(size).apply {
                        repeat(size) { add(CoverAudioCardVO.CREATOR.createFromParcel(parcel)) }
                    }
                    return Content(elementId, sTyContent, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class Ad : CalreRioRecyclerModel() {
        /**
         * Hands the whole parcel layout to AdvertismentEntity. writeToParcel writes only the
         * entity's own fields and no marker of its own, and the reader rebuilds the entity through
         * AdvertismentEntity.CREATOR.
         */
        data class Content(val advertisment: AdvertismentEntity) : Ad(), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                advertisment.writeToParcel(parcel, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    return Content(AdvertismentEntity.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * An alert bar of the cover, with its link.
     */
    sealed class AlertBar : CalreRioRecyclerModel() {
        /**
         * Alert bar with a cover order and an optional entity. position and alertBarEntity only
         * return these two properties again.
         */
        data class Content(
        val elementId: Int,
        val content: CoverAlertBarEntity?)
            : AlertBar(), Parcelable {

            /** Cover order of the bar. */
            val position: Int get() = elementId
            val alertBarEntity: CoverAlertBarEntity? get() = content


            /**
             * The text shows elementId and content and leaves out the derived position and
             * alertBarEntity.
             */
            override fun toString(): String {
                return "Content(elementId=$elementId, content=$content)"
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The flag goes after elementId and before the entity. It is 1 followed by the
             * entity's fields when content is present, and 0 alone when content is null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(elementId)
                if (content != null) {
                    parcel.writeInt(1)
                    content.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }

            companion object CREATOR : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    // Named arguments are evaluated in the order they are written here, so
                    // elementId is read before the flag, which matches the write order.
                    return Content(
                        elementId = parcel.readInt(),
                        content = if (parcel.readInt() == 0) null else CoverAlertBarEntity.CREATOR.createFromParcel(parcel))

                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
