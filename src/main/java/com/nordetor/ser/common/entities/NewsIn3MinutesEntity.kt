/*
 * Pairs a short news audio clip's six string fields with a lazily created LiveData of player
 * state. The fields travel through Parcelable, but the state stays in memory only. A property
 * declared in the class body is not written to the Parcel and is not part of the data class
 * equals, hashCode or copy.
 */
package com.nordetor.ser.common.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.nordetor.serdata.entities.player.state.SERStateEntity

@Keep
data class NewsIn3MinutesEntity (
    val audioId : String,
    val audioName: String,
    val audioPublicationDate: String,
    val audioUrl: String,
    val audioImage: String,
    val audioDuration: String
    ) : Parcelable {

    // Player state holder, created on first access
    private var statePlayer : MutableLiveData<SERStateEntity>? = null

    /**
     * Locking this instance stops two threads from each creating a holder, which could leave an
     * observer on a LiveData that never receives values.
     */
    private fun initState(){
        synchronized(this) {
            if (statePlayer == null) {
                statePlayer = MutableLiveData()
            }
        }
    }

    fun getState(): LiveData<SERStateEntity> {
        initState()
        return statePlayer as LiveData<SERStateEntity>
    }
        /**
         * postValue accepts calls from background threads and delivers the value to observers on
         * the main thread.
         */
        fun updateStateBg(value: SERStateEntity) {
        initState()
            statePlayer?.postValue(value)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(audioId)
            writeString(audioName)
            writeString(audioPublicationDate)
            writeString(audioUrl)
            writeString(audioImage)
            writeString(audioDuration)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsIn3MinutesEntity> {
        override fun createFromParcel(parcel: Parcel): NewsIn3MinutesEntity {
            return NewsIn3MinutesEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewsIn3MinutesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
