/*
 * Carries a record's fields from JSON (Gson `SerializedName` keys) and copies it by hand into an
 * Android `Parcel` and back. `writeToParcel` writes each field in a fixed order, and
 * `CREATOR.createFromParcel` reads them back in that same order. The reader passes the values by
 * position to the constructor, so the constructor order, the writer order and the reader order
 * must stay in step. Nullable lists and objects get an int presence marker before them. Non-null
 * lists are written as a count followed by each element.
 */
package com.nordetor.ser.common.entities.programDetail

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Every parameter has a default, so the constructor can be called with no arguments. `name`,
 * `description`, `author`, `images`, `radioStation`, `program` and `section` are the only values
 * that may be null.
 */
data class MiviRiaParametersEntity(

    @SerializedName("id")
    val id: String = "",

    @SerializedName("slug")
    val slug: String = "",

    @SerializedName("status")
    val status: String = "",

    @SerializedName("firstLetter")
    val firstLetter: String = "",

    @SerializedName("parentId")
    val parentId: String = "",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("podcastType")
    val podcastType: String = "",

    @SerializedName("m2Account")
    val m2Account: M2Account = M2Account(),

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("description")
    val description: String? = "",

    @SerializedName("descriptionHtml")
    val descriptionHtml: String = "",

    @SerializedName("author")
    val author: String? = "",

    @SerializedName("webUrl")
    val webUrl: String = "",

    @SerializedName("country")
    val country: String = "",

    @SerializedName("images")
    val images: List<Image>? = emptyList(),

    @SerializedName("aggregators")
    val aggregators: List<Aggregator> = emptyList(),

    @SerializedName("itunesCategory")
    val itunesCategory: List<ItunesCategory> = emptyList(),

    @SerializedName("crossCollections")
    val crossCollections: List<CrossCollection> = emptyList(),

    @SerializedName("radioStation")
    val radioStation: RadioStation? = null,

    @SerializedName("program")
    val program: Program? = null,

    @SerializedName("section")
    val section: Section? = null,

    @SerializedName("interest")
    val interest: Interest = Interest(),

    @SerializedName("language")
    val language: String = "",

    @SerializedName("lastAudio")
    val lastAudio: LastAudio = LastAudio(),

    @SerializedName("active")
    val active: Boolean = true,

    @SerializedName("createdAt")
    val createdAt: String = "",

    @SerializedName("lastUpdated")
    val lastUpdated: String = "",

    @SerializedName("updatedAt")
    val updatedAt: String = ""
) : Parcelable {

    // Returns 0, so no special contents such as file descriptors are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Non-null strings are read back with `!!`, so a parcel that has null or missing data
            // at these positions makes the reader throw.
            writeString(id)
            writeString(slug)
            writeString(status)
            writeString(firstLetter)
            writeString(parentId)
            writeString(type)
            writeString(podcastType)
            // Nested objects write their own fields inline into the same parcel without a marker,
            // which relies on `m2Account` being a non-null type.
            m2Account.writeToParcel(dest, flags)
            // `writeString` accepts null here, and the reader reads these three strings without
            // `!!` so a null comes back as null.
            writeString(name)
            writeString(description)
            writeString(descriptionHtml)
            writeString(author)
            writeString(webUrl)
            writeString(country)
            // Nullable values are preceded by a 0/1 presence marker
            if(images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For example, `images` = [a, b] writes 1, 2, a's fields, then b's fields, while
                // null `images` writes only the single 0.
                writeInt(images.size)
                for(image in images) {
                    image.writeToParcel(dest, flags)
                }
            }
            // Non-null lists have no presence marker, so an empty list writes just the count 0 and
            // the reader's loop runs zero times.
            writeInt(aggregators.size)
            for(aggr in aggregators) {
                aggr.writeToParcel(dest, flags)
            }
            writeInt(itunesCategory.size)
            for(cat in itunesCategory) {
                cat.writeToParcel(dest, flags)
            }
            writeInt(crossCollections.size)
            for(cross in crossCollections) {
                cross.writeToParcel(dest, flags)
            }
            if(radioStation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                radioStation.writeToParcel(dest, flags)
            }
            if(program == null) {
                writeInt(0)
            } else {
                writeInt(1)
                program.writeToParcel(dest, flags)
            }
            if(section == null) {
                writeInt(0)
            } else {
                writeInt(1)
                section.writeToParcel(dest, flags)
            }

            // `interest` and `lastAudio` are non-null and are written inline like `m2Account`,
            // with no marker.
            interest.writeToParcel(dest, flags)
            writeString(language)
            lastAudio.writeToParcel(dest, flags)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (active) 1 else 0)
            writeString(createdAt)
            writeString(lastUpdated)
            writeString(updatedAt)
        }
    }

    // This creator mirrors `writeToParcel` step by step, and each nested creator must consume
    // exactly the bytes its own `writeToParcel` produced, or every later field is read from the
    // wrong position.
    companion object CREATOR : Parcelable.Creator<MiviRiaParametersEntity> {
        override fun createFromParcel(parcel: Parcel): MiviRiaParametersEntity {
            // Arguments are positional, so they must follow the constructor's parameter order,
            // which matches the write order.
            return MiviRiaParametersEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                M2Account.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt() == 0) { null } else { parcel.readInt().let { size ->
                    ArrayList<Image>(size).apply {
                        for (x in 0 until size)
                            // `parcelableCreator` from kotlinx.parcelize looks up the creator for
                            // the reified type, whereas the other lists call the type's `CREATOR`
                            // directly. Either way, the element reader must match that element's
                            // writer.
                            add(parcelableCreator<Image>().createFromParcel(parcel))
                    }
                }},
                parcel.readInt().let { size ->
                    ArrayList<Aggregator>(size).apply {
                        for (x in 0 until size)
                            // The list is presized to the count that was read, and elements are
                            // appended in the same order they were written.
                            add(Aggregator.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<ItunesCategory>(size).apply {
                        for (x in 0 until size)
                            add(parcelableCreator<ItunesCategory>().createFromParcel(parcel))
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<CrossCollection>(size).apply {
                        for (x in 0 until size)
                            add(CrossCollection.CREATOR.createFromParcel(parcel))
                    }
                },
                if(parcel.readInt()==0) { null } else {RadioStation.CREATOR.createFromParcel(parcel)},
                if(parcel.readInt()==0) { null } else {Program.CREATOR.createFromParcel(parcel)},
                if(parcel.readInt()==0) { null } else {Section.CREATOR.createFromParcel(parcel)},
                parcelableCreator<Interest>().createFromParcel(parcel),
                parcel.readString()!!,
                LastAudio.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
                )
        }

        /**
         * The framework uses this to build typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<MiviRiaParametersEntity?> {
            return arrayOfNulls(size)
        }
    }
}
