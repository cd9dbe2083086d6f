/*
 * Holds one most-listened audio item, filled from JSON keys through Gson's SerializedName and
 * passed between Android components as a Parcelable. It also carries a player-state LiveData that
 * observers read through state and other code feeds through updateStateBg. Parcel data goes out
 * through writeToParcel and comes back through CREATOR's createFromParcel, and the two must match
 * field for field in order and type. The state holder is not a constructor property, so it is left
 * out of equals, hashCode, copy and the parcel, and a copied or unparcelled instance starts with
 * no state.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.google.gson.annotations.SerializedName
import annotations.AudioLongClickListener

@Keep
@AudioLongClickListener
data class MostListenedNewsEntity(
    @SerializedName("audioId") val audioId: String = "",
    @SerializedName("programId") val programId: String = "",
    @SerializedName("publicationDateStart") val publicationDateStart: String = "",
    @SerializedName("programName") val programName: String = "",
    @SerializedName("audioName") val audioName: String = "",
    @SerializedName("presenterName") val presenterName: String = "",
    @SerializedName("audioLength") val audioLength: Long = -1,
    @SerializedName("programImage") val programImage: String = "",
    @SerializedName("audioImage") val audioImage: String = "",
    @SerializedName("audioUrl") val audioUrl: AudioUrlEntity = AudioUrlEntity(),
    @SerializedName("tagRadioStationName") val tagRadioStationName: String = "",
    @SerializedName("tagProgramName") val tagProgramName: String = "",
    @SerializedName("tagSectionName") val tagSectionName: String = "",
    @SerializedName("interestId") val interestId: String = "",
    @SerializedName("sectionId") val sectionId: String = ""
) : Parcelable {

    // Player state holder, created lazily; not part of equality or the parcel.
    private var statePlayer: MutableLiveData<SERStateEntity>? = null
    /**
     * Creates the holder at most once even under concurrent calls, because the null check and the
     * assignment both run under the instance lock; state and updateStateBg call this first.
     */
    private fun initState() {
        synchronized(this) {
            if (this.statePlayer == null) {
                this.statePlayer = MutableLiveData()
            }
        }
    }

    /**
     * Exposes the holder read-only; since initState has just run, the cast never meets a null
     * holder.
     */
    val state: LiveData<SERStateEntity>
        get() {
            initState()
            return this.statePlayer as LiveData<SERStateEntity>
        }

    /**
     * postValue hands the value to the main thread, so this may be called from any thread; if
     * several values are posted before the main thread runs, observers may see only the last.
     */
    fun updateStateBg(value: SERStateEntity) {
        initState()
        statePlayer?.postValue(value)
    }

    class ListenedNewsParcelCreator : Parcelable.Creator<MostListenedNewsEntity> {

        /**
         * Reads in exactly the order writeToParcel wrote: six strings, a long, two strings, the
         * AudioUrlEntity, then five strings; each !! throws if a null comes back.
         */
        override fun createFromParcel(parcel: Parcel): MostListenedNewsEntity {
            return MostListenedNewsEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<AudioUrlEntity>(MostListenedNewsEntity::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<MostListenedNewsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This order is the parcel layout; a new property needs a write here and a matching read at
     * the same position in createFromParcel, or every later field is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audioId)
        dest.writeString(programId)
        dest.writeString(publicationDateStart)
        dest.writeString(programName)
        dest.writeString(audioName)
        dest.writeString(presenterName)
        dest.writeLong(audioLength)
        dest.writeString(programImage)
        dest.writeString(audioImage)
        // writeParcelable stores the class name ahead of the data, which is why the read side
        // passes a class loader.
        dest.writeParcelable(audioUrl, flags)
        dest.writeString(tagRadioStationName)
        dest.writeString(tagProgramName)
        dest.writeString(tagSectionName)
        dest.writeString(interestId)
        dest.writeString(sectionId)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, where the Parcelable framework looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MostListenedNewsEntity> = ListenedNewsParcelCreator()
    }

}
