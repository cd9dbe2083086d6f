/*
 * Holds one audio item made of six strings and passes it between Android components as a
 * Parcelable, reading fields back in the order they were written. It also keeps a lazily created
 * LiveData of player state: observe it through getState and push updates through updateStateBg.
 */
package com.nordetor.serdata.entities.bulletin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.player.state.SERStateEntity

@Keep
data class NewsIn3MinutesEntity(
    val audioId: String,
    val audioName: String,
    val audioPublicationDate: String,
    val audioUrl: String,
    val audioImage: String,
    val audioDuration: String
) : Parcelable {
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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(audioId)
        dest.writeString(audioName)
        dest.writeString(audioPublicationDate)
        dest.writeString(audioUrl)
        dest.writeString(audioImage)
        dest.writeString(audioDuration)
    }

    /**
     * Declared in the body, so it is left out of equals, copy and the parcel, and an unparceled or
     * copied entity starts with no state.
     */
    private var statePlayer: MutableLiveData<SERStateEntity>? = null

    private fun initState() {
        // Locking on the entity stops two threads from each creating a LiveData and one of them
        // losing the other's observers.
        synchronized(this) {
            if (statePlayer == null) {
                statePlayer = MutableLiveData()
            }
        }
    }

    fun getState(): LiveData<SERStateEntity> {
        initState()
        return statePlayer!!
    }

    fun updateStateBg(value: SERStateEntity) {
        initState()
        // postValue works off the main thread; observers get the value later on the main thread,
        // and only the last of several quick posts arrives.
        statePlayer?.postValue(value)
    }
}
