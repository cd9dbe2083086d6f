/*
 * Models the rows of a sectioned content list as a sealed hierarchy: header objects alternate with
 * rows that each carry an ArrayList of item models, and isTitle tells header rows from content
 * rows. Every case implements Parcelable by hand. Header objects write a single int and come back
 * as the same singleton. List rows write the item count and then hand each item to its own
 * writeToParcel. Reading must mirror writing exactly, because items sit back to back with no type
 * tag and the reader relies on the count to know how many to consume.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.news.NewsModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel

sealed class MyContentAdapterModel : Parcelable {
    /**
     * Returns true for every header object and false for every list row. TitleAudios has no
     * override and gets true from this default check, while the other header objects override it
     * to return true.
     */
    open fun isTitle() = this is TitleAudios

    /**
     * Header singleton. createFromParcel returns this same instance, so reference equality with
     * TitlePodcast still holds after a parcel round trip.
     */
    object TitlePodcast : MyContentAdapterModel() {
        override fun isTitle(): Boolean = true

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value is never checked on read. What matters is that exactly one int is written,
            // so the read in createFromParcel consumes the same four bytes and later data stays
            // aligned.
            parcel.writeInt(1)
        }

        /**
         * Zero declares that the parcel contents hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitlePodcast> {
            override fun createFromParcel(parcel: Parcel): TitlePodcast {
                parcel.readInt()
                return TitlePodcast
            }

            // Returns an all-null array of the requested size, as the Creator contract requires.
            override fun newArray(size: Int): Array<TitlePodcast?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Content row carrying podcast items. As a data class, two rows are equal when their lists
     * hold equal items in the same order.
     */
    data class PodcastAdapterModel(val data: ArrayList<OriginalPodcastModel>) :
        MyContentAdapterModel() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Item count followed by each item's own parcel data
            parcel.writeInt(data.size)
            // Example: two items produce the int 2, then the first item's fields, then the
            // second's. An empty list produces just 0, and reading it back yields an empty list.
            for (item in data) {
                item.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PodcastAdapterModel> {
            override fun createFromParcel(parcel: Parcel): PodcastAdapterModel {
                val size = parcel.readInt()
                // The list is sized from the count written first by writeToParcel, so both methods
                // must keep the count ahead of the items.
                val list = ArrayList<OriginalPodcastModel>(size)
                for (i in 0 until size) {
                    // Nothing in the stream records an item's class, so each item is rebuilt by
                    // the creator of OriginalPodcastModel itself, found through the reified type.
                    list.add(parcelableCreator<OriginalPodcastModel>().createFromParcel(parcel))
                }
                return PodcastAdapterModel(list)
            }

            override fun newArray(size: Int): Array<PodcastAdapterModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Header object with the same one-int parcel layout as TitlePodcast.
     */
    object TitleSections : MyContentAdapterModel() {
        override fun isTitle(): Boolean = true

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleSections> {
            override fun createFromParcel(parcel: Parcel): TitleSections {
                // Discards the int written by writeToParcel to keep the read position in step.
                parcel.readInt()
                return TitleSections
            }

            override fun newArray(size: Int): Array<TitleSections?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Section row using the same count-then-items layout as PodcastAdapterModel, with SectionModel
     * elements.
     */
    data class SectionsAdapterModel(val data: ArrayList<SectionModel>) : MyContentAdapterModel() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SectionsAdapterModel> {
            override fun createFromParcel(parcel: Parcel): SectionsAdapterModel {
                val size = parcel.readInt()
                val list = ArrayList<SectionModel>(size)
                for (i in 0 until size) {
                    // For a count of 3, this loop runs three reads, each consuming one
                    // SectionModel's bytes in the order they were written.
                    list.add(parcelableCreator<SectionModel>().createFromParcel(parcel))
                }
                return SectionsAdapterModel(list)
            }

            override fun newArray(size: Int): Array<SectionsAdapterModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Header object with the one-int parcel layout shared by all headers.
     */
    object TitlePrograms : MyContentAdapterModel() {
        override fun isTitle(): Boolean = true

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitlePrograms> {
            override fun createFromParcel(parcel: Parcel): TitlePrograms {
                parcel.readInt()
                return TitlePrograms
            }

            override fun newArray(size: Int): Array<TitlePrograms?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Program row with the count-then-items layout, with ProgramModel elements.
     */
    data class ProgramsAdapterModel(val data: ArrayList<ProgramModel>) : MyContentAdapterModel() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProgramsAdapterModel> {
            override fun createFromParcel(parcel: Parcel): ProgramsAdapterModel {
                val size = parcel.readInt()
                val list = ArrayList<ProgramModel>(size)
                for (i in 0 until size) {
                    // Each read consumes exactly the bytes one ProgramModel wrote, so
                    // ProgramModel's write and read must stay symmetric for the following items to
                    // decode.
                    list.add(parcelableCreator<ProgramModel>().createFromParcel(parcel))
                }
                return ProgramsAdapterModel(list)
            }

            override fun newArray(size: Int): Array<ProgramsAdapterModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Header object that overrides isTitle like the other headers.
     */
    object TitleDownloadedAudios : MyContentAdapterModel() {
        override fun isTitle(): Boolean = true

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleDownloadedAudios> {
            override fun createFromParcel(parcel: Parcel): TitleDownloadedAudios {
                parcel.readInt()
                return TitleDownloadedAudios
            }

            override fun newArray(size: Int): Array<TitleDownloadedAudios?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The only header without an isTitle override. It reports true through the base class check,
     * which matches this object.
     */
    object TitleAudios : MyContentAdapterModel() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleAudios> {
            override fun createFromParcel(parcel: Parcel): TitleAudios {
                parcel.readInt()
                return TitleAudios
            }

            override fun newArray(size: Int): Array<TitleAudios?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Groups the two audio row kinds so both can be handled through the shared data list. Each
     * subclass passes its constructor list up, so data and dataParam refer to the same ArrayList.
     */
    sealed class AudiosAdapterModel(val data: ArrayList<AudioModel>) : MyContentAdapterModel() {

        /**
         * Writes dataParam with the same count-then-items layout as the other rows.
         */
        data class DownloadedAudiosAdapterModel(val dataParam: ArrayList<AudioModel>) :
            AudiosAdapterModel(dataParam) {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(dataParam.size)
                for (item in dataParam) {
                    item.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<DownloadedAudiosAdapterModel> {
                override fun createFromParcel(parcel: Parcel): DownloadedAudiosAdapterModel {
                    val size = parcel.readInt()
                    val list = ArrayList<AudioModel>(size)
                    for (i in 0 until size) {
                        // AudioModel's creator is reached through its CREATOR member rather than
                        // parcelableCreator. Either way, the element bytes must match what
                        // AudioModel's writeToParcel produced.
                        list.add(AudioModel.CREATOR.createFromParcel(parcel))
                    }
                    return DownloadedAudiosAdapterModel(list)
                }

                override fun newArray(size: Int): Array<DownloadedAudiosAdapterModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Its parcel layout is identical to DownloadedAudiosAdapterModel's, so the bytes alone do
         * not say which of the two was written. The CREATOR that reads them decides the returned
         * type.
         */
        data class FollowedAudiosAdapterModel(val dataParam: ArrayList<AudioModel>) :
            AudiosAdapterModel(dataParam) {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(dataParam.size)
                for (item in dataParam) {
                    item.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<FollowedAudiosAdapterModel> {
                override fun createFromParcel(parcel: Parcel): FollowedAudiosAdapterModel {
                    val size = parcel.readInt()
                    val list = ArrayList<AudioModel>(size)
                    for (i in 0 until size) {
                        // Rebuilds items in written order, so the followed list keeps its original
                        // sequence.
                        list.add(AudioModel.CREATOR.createFromParcel(parcel))
                    }
                    return FollowedAudiosAdapterModel(list)
                }

                override fun newArray(size: Int): Array<FollowedAudiosAdapterModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Header object for the news section, with the one-int layout.
     */
    object TitleNews : MyContentAdapterModel() {
        override fun isTitle(): Boolean = true

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleNews> {
            override fun createFromParcel(parcel: Parcel): TitleNews {
                parcel.readInt()
                return TitleNews
            }

            override fun newArray(size: Int): Array<TitleNews?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * News row with the count-then-items layout, with NewsModel elements.
     */
    data class NewsAdapterModel(val data: ArrayList<NewsModel>) : MyContentAdapterModel() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NewsAdapterModel> {
            override fun createFromParcel(parcel: Parcel): NewsAdapterModel {
                val size = parcel.readInt()
                val list = ArrayList<NewsModel>(size)
                for (i in 0 until size) {
                    // Uses NewsModel's own CREATOR, so element decoding depends entirely on
                    // NewsModel's writeToParcel layout.
                    list.add(NewsModel.CREATOR.createFromParcel(parcel))
                }
                return NewsAdapterModel(list)
            }

            override fun newArray(size: Int): Array<NewsAdapterModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Header object for the videos section, with the one-int layout.
     */
    object TitleVideos : MyContentAdapterModel() {
        override fun isTitle(): Boolean = true

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleVideos> {
            override fun createFromParcel(parcel: Parcel): TitleVideos {
                parcel.readInt()
                return TitleVideos
            }

            override fun newArray(size: Int): Array<TitleVideos?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Video row with the count-then-items layout, with VideoModel elements.
     */
    data class VideosAdapterModel(val data: ArrayList<VideoModel>) : MyContentAdapterModel() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VideosAdapterModel> {
            override fun createFromParcel(parcel: Parcel): VideosAdapterModel {
                val size = parcel.readInt()
                val list = ArrayList<VideoModel>(size)
                for (i in 0 until size) {
                    // The reified lookup resolves VideoModel's creator for each item. A count of 0
                    // skips the loop and returns an empty row.
                    list.add(parcelableCreator<VideoModel>().createFromParcel(parcel))
                }
                return VideosAdapterModel(list)
            }

            /**
             * Returns an all-null typed array, as in every other creator here.
             */
            override fun newArray(size: Int): Array<VideosAdapterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
