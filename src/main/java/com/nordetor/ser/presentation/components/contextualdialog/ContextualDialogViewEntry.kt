package com.nordetor.ser.presentation.components.contextualdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity

@Keep
data class ContextualDialogViewEntry(
    val sectionId: String = "",
    val id: String = "",
    val idProgram: String = "",
    val title: String = "",
    val urlImage: String = "",
    val duration: String = "",
    val radioStation: String = "",
    val options: List<ContextualItem> = ArrayList<ContextualItem>(),
    val typeElement: String = "",
    val type: Int = 0,
    var phone: String = "",
    var mailTo: String = "",
    val audioUrl: String = "",
    val tfpUrl: String = "",
    val audioPublicationDate: String = "",
    val tagRadioStationName: String = "",
    val tagProgramName: String = "",
    val tagSectionName: String = "",
    val radioStationNormalized: String = "",
    val audioTitle: String = ""
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so it stays out of the generated equals,
     * out of hashCode and out of the parcel; an entry rebuilt by createFromParcel always starts
     * with false.
     */
    var activated: Boolean = false

    /**
     * True only when all five of id, audioPublicationDate, title, audioUrl and tfpUrl are
     * non-empty, so an entry missing only tfpUrl gives false; audioTitle, sectionId and the other
     * fields play no part.
     */
    val isAudio get() = id.isNotEmpty() && audioPublicationDate.isNotEmpty() && title.isNotEmpty() && audioUrl.isNotEmpty() && tfpUrl.isNotEmpty()

    /**
     * The audio this entry stands for, as the download service knows it: id becomes the audio id
     * and sectionId the section; title, image, publication date, both URLs and the tags carry
     * over, and the fields this entry lacks keep the entity's defaults.
     */
    fun toDomain(): AudioEntity {
        // audioName is taken from title, not audioTitle; duration, radioStation, phone, mailTo,
        // options, type, typeElement and radioStationNormalized are not passed on.
        return AudioEntity(
            sectionId = sectionId,
            audioId = id,
            programId = idProgram,
            publicationDateStart = audioPublicationDate,
            audioName = title,
            audioImage = urlImage,
            audioUrl = AudioUrlEntity(
                audioUrl = audioUrl,
                tfpUrl = tfpUrl
            ),
            tagRadioStationName = tagRadioStationName,
            tagProgramName = tagProgramName,
            tagSectionName = tagSectionName
        )
    }

    /**
     * Folds the twenty constructor fields in declaration order with the multiplier 31, leaving out
     * activated; type is already an Int and is added as is. The options term uses
     * ContextualItem.hashCode, so it changes when an item's name or selected flag changes.
     */
    override fun hashCode(): Int {
        var result = sectionId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + idProgram.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + urlImage.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + radioStation.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + typeElement.hashCode()
        result = 31 * result + type
        result = 31 * result + phone.hashCode()
        result = 31 * result + mailTo.hashCode()
        result = 31 * result + audioUrl.hashCode()
        result = 31 * result + tfpUrl.hashCode()
        result = 31 * result + audioPublicationDate.hashCode()
        result = 31 * result + tagRadioStationName.hashCode()
        result = 31 * result + tagProgramName.hashCode()
        result = 31 * result + tagSectionName.hashCode()
        result = 31 * result + radioStationNormalized.hashCode()
        result = 31 * result + audioTitle.hashCode()
        return result
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them, so a field added, removed
     * or moved in one must be changed the same way in the other. Each !! throws
     * NullPointerException if the parcel holds a null string, which writeToParcel does not write
     * since every String field is non-null.
     */
    companion object CREATOR : Parcelable.Creator<ContextualDialogViewEntry> {
        override fun createFromParcel(parcel: Parcel): ContextualDialogViewEntry {
            val sectionId = parcel.readString()!!
            val id = parcel.readString()!!
            val idProgram = parcel.readString()!!
            val title = parcel.readString()!!
            val urlImage = parcel.readString()!!
            val duration = parcel.readString()!!
            val radioStation = parcel.readString()!!
            val options: MutableList<ContextualItem> = mutableListOf<ContextualItem>().apply {
                // The count comes first, then that many items decoded by ContextualItem.CREATOR
                // directly with no class name between them; a count of 2 reads two six-value item
                // layouts, and 0 gives an empty list.
                repeat(parcel.readInt()) { add(ContextualItem.CREATOR.createFromParcel(parcel)) }
            }
            val typeElement = parcel.readString()!!
            val type = parcel.readInt()
            val phone = parcel.readString()!!
            val mailTo = parcel.readString()!!
            val audioUrl = parcel.readString()!!
            val tfpUrl = parcel.readString()!!
            val audioPublicationDate = parcel.readString()!!
            val tagRadioStationName = parcel.readString()!!
            val tagProgramName = parcel.readString()!!
            val tagSectionName = parcel.readString()!!
            val radioStationNormalized = parcel.readString()!!
            val audioTitle = parcel.readString()!!
            return ContextualDialogViewEntry(
                sectionId = sectionId,
                id = id,
                idProgram = idProgram,
                title = title,
                urlImage = urlImage,
                duration = duration,
                radioStation = radioStation,
                options = options,
                typeElement = typeElement,
                type = type,
                phone = phone,
                mailTo = mailTo,
                audioUrl = audioUrl,
                tfpUrl = tfpUrl,
                audioPublicationDate = audioPublicationDate,
                tagRadioStationName = tagRadioStationName,
                tagProgramName = tagProgramName,
                tagSectionName = tagSectionName,
                radioStationNormalized = radioStationNormalized,
                audioTitle = audioTitle
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ContextualDialogViewEntry>(size)
    }

    /**
     * This order is the contract createFromParcel reads against; options go as their size followed
     * by each item's own writeToParcel output, without a class name, so the reader must know the
     * element type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(id)
        parcel.writeString(idProgram)
        parcel.writeString(title)
        parcel.writeString(urlImage)
        parcel.writeString(duration)
        parcel.writeString(radioStation)
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(typeElement)
        parcel.writeInt(type)
        parcel.writeString(phone)
        parcel.writeString(mailTo)
        parcel.writeString(audioUrl)
        parcel.writeString(tfpUrl)
        parcel.writeString(audioPublicationDate)
        parcel.writeString(tagRadioStationName)
        parcel.writeString(tagProgramName)
        parcel.writeString(tagSectionName)
        parcel.writeString(radioStationNormalized)
        parcel.writeString(audioTitle)
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0
}
