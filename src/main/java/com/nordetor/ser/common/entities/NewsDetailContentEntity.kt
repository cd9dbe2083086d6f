/*
 * Holds one block of news detail content that Gson fills from JSON, where the first fifteen
 * properties use explicit serialized names and the last five fall back to their property names. It
 * is passed between Android components as a Parcelable. A Parcel stores no field names, so
 * writeToParcel and CREATOR.createFromParcel must walk the fields in exactly the same order; one
 * mismatch shifts every later read. The links, socialNetwork and video fields are written and read
 * by their own classes, so their formats are part of this one.
 */
package com.nordetor.ser.common.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import annotations.AudioLongClickListener

@Keep
@AudioLongClickListener
data class NewsDetailContentEntity(
    @field:SerializedName("type")
    val type: String?,
    @field:SerializedName("id")
    val id: String?,
    @field:SerializedName("url")
    val url: String?,
    @field:SerializedName("caption")
    val caption: String?,
    @field:SerializedName("aspectRatio")
    val aspectRatio: String?,
    @field:SerializedName("image")
    val image: String?,
    @field:SerializedName("text")
    val text: String?,
    @field:SerializedName("links")
    val links: List<NewsDetailBackingEntity>?,
    @field:SerializedName("media")
    val media: String?,
    @field:SerializedName("code")
    val code: String?,
    @field:SerializedName("socialNetwork")
    var socialNetwork: NewsDetailSocialEntity?,
    @field:SerializedName("video")
    val video: NewsDetailVideoResponseEntity?,
    @field:SerializedName("tagRadioStationName")
    val tagRadioStationName: String?,
    @field:SerializedName("tagProgramName")
    val tagProgramName: String?,
    @field:SerializedName("tagSectionName")
    val tagSectionName: String?,
    val urlTfp: String?,
    val stationId: String?,
    val title: String?,
    val date: String?,
    val audioLength: Long?
) : Parcelable {

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(caption)
        parcel.writeString(aspectRatio)
        parcel.writeString(image)
        parcel.writeString(text)
        val links = this.links
        if (links == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Each link's three strings are written inline right after the count. For example, two
            // links give 1, 2, then six strings. An empty list writes 1 and 0, which stays
            // distinct from null, where only 0 is written.
            parcel.writeInt(links.size)
            for (link in links) {
                // The caller's flags are passed through so nested entities write under the same
                // conditions as their parent.
                link.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(media)
        parcel.writeString(code)
        val socialNetwork = this.socialNetwork
        if (socialNetwork == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            socialNetwork.writeToParcel(parcel, flags)
        }
        val video = this.video
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        parcel.writeString(tagRadioStationName)
        parcel.writeString(tagProgramName)
        parcel.writeString(tagSectionName)
        parcel.writeString(urlTfp)
        parcel.writeString(stationId)
        parcel.writeString(title)
        parcel.writeString(date)
        val audioLength = this.audioLength
        if (audioLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A length of 0 is still written as flag 1 followed by 0, so it reads back as 0 and
            // not as null.
            parcel.writeLong(audioLength)
        }
    }

    /**
     * 0 declares that the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailContentEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailContentEntity {
            val type = parcel.readString()
            val id = parcel.readString()
            val url = parcel.readString()
            val caption = parcel.readString()
            val aspectRatio = parcel.readString()
            val image = parcel.readString()
            val text = parcel.readString()
            val links: ArrayList<NewsDetailBackingEntity>?
            if (parcel.readInt() == 0) {
                links = null
            } else {
                val size = parcel.readInt()
                // The list is sized from the stored count, and the loop runs exactly that many
                // times. A count of 0 therefore yields an empty list rather than null.
                links = ArrayList(size)
                var index = 0
                // Using != ends the loop only if size is non-negative, which holds for counts
                // written by writeToParcel.
                while (index != size) {
                    links.add(NewsDetailBackingEntity.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            val media = parcel.readString()
            val code = parcel.readString()
            // Each nested reader consumes exactly what its writer produced, so socialNetwork must
            // be read before video, as it was written.
            val socialNetwork = if (parcel.readInt() == 0) null
                else NewsDetailSocialEntity.CREATOR.createFromParcel(parcel)
            val video = if (parcel.readInt() == 0) null
                else NewsDetailVideoResponseEntity.CREATOR.createFromParcel(parcel)
            val tagRadioStationName = parcel.readString()
            val tagProgramName = parcel.readString()
            val tagSectionName = parcel.readString()
            val urlTfp = parcel.readString()
            val stationId = parcel.readString()
            val title = parcel.readString()
            val date = parcel.readString()
            val audioLength = if (parcel.readInt() == 0) null else parcel.readLong()
            // Arguments follow the constructor's declaration order. The ArrayList built above
            // satisfies the List type of links.
            return NewsDetailContentEntity(
                type, id, url, caption, aspectRatio, image, text, links, media, code,
                socialNetwork, video, tagRadioStationName, tagProgramName, tagSectionName,
                urlTfp, stationId, title, date, audioLength
            )
        }

        override fun newArray(size: Int): Array<NewsDetailContentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
