/*
 * Models a news article's detail, with an empty default for every field, and moves it through an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and createFromParcel reads
 * them back in exactly that order. Nested image, audio, video, social and more-info entities are
 * handled by their own writeToParcel and CREATOR, related news recurse through this same creator,
 * and ad sizes go through writeParcelable. Adding, removing or reordering a field means changing
 * both methods together, or every field after it is read from the wrong bytes.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity

data class NewsDetailEntity(
    var id: String = "",
    var idProgram: String = "",
    var url: String = "",
    var type: String = "",
    var image: NewsDetailImageEntity = NewsDetailImageEntity(),
    var title: String = "",
    var subtitle: String = "",
    var author: String = "",
    var date: String = "",
    var text: String = "",
    var moreInfo: List<MoreInfoEntity> = emptyList(),
    var audio: NewsDetailAudioEntity = NewsDetailAudioEntity(),
    var video: NewsDetailVideoEntity = NewsDetailVideoEntity(),
    var social: NewsDetailSocialEntity = NewsDetailSocialEntity(),
    var relatedNews: List<NewsDetailEntity> = emptyList(),
    var adUnit: String = "",
    var adType: String = "",
    var size: List<AdvertisementSizeEntity> = emptyList(),
    var pbskey: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NewsDetailEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailEntity {
            // Arguments are positional, so their order must mirror writeToParcel. The non-null
            // assertions hold because every String property is non-null when written.
            return NewsDetailEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                NewsDetailImageEntity.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<MoreInfoEntity>().apply {
                    // Reads the count written before the elements, so a count of 0 yields an empty
                    // list.
                    repeat(parcel.readInt()) {
                        add(MoreInfoEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                NewsDetailAudioEntity.CREATOR.createFromParcel(parcel),
                NewsDetailVideoEntity.CREATOR.createFromParcel(parcel),
                NewsDetailSocialEntity.CREATOR.createFromParcel(parcel),
                arrayListOf<NewsDetailEntity>().apply {
                    repeat(parcel.readInt()) {
                        // Recurses, because each related item carries its own relatedNews list.
                        // For example, one related item with none of its own reads as a count of
                        // 1, then that item's fields ending in its own count of 0.
                        add(createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<AdvertisementSizeEntity>().apply {
                    repeat(parcel.readInt()) {
                        // The class loader of this class is used to resolve the class name that
                        // writeParcelable stored before each element.
                        add(
                            parcel.readParcelable<AdvertisementSizeEntity>(NewsDetailEntity::class.java.classLoader)!!
                        )
                    }
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewsDetailEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(idProgram)
            writeString(url)
            writeString(type)
            // Written inline without a class name, so the reader calls that type's CREATOR
            // directly.
            image.writeToParcel(dest, flags)
            writeString(title)
            writeString(subtitle)
            writeString(author)
            writeString(date)
            writeString(text)
            // Each list is written as its element count followed by the elements
            writeInt(moreInfo.size)
            moreInfo.forEach { it.writeToParcel(dest, flags) }
            audio.writeToParcel(dest, flags)
            video.writeToParcel(dest, flags)
            social.writeToParcel(dest, flags)
            writeInt(relatedNews.size)
            relatedNews.forEach { it.writeToParcel(dest, flags) }
            writeString(adUnit)
            writeString(adType)
            writeInt(size.size)
            // Unlike the other nested entities, writeParcelable prefixes a class name here, which
            // only readParcelable consumes.
            size.forEach { writeParcelable(it, flags) }
            writeString(pbskey)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
