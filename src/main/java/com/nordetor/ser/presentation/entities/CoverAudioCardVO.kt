/*
 * Wraps an audio cover card and gives it two observable values, the player state and the playback
 * position. These are created lazily and fed with `postValue`, so callers can update them from any
 * thread. Only the card is written to a parcel, so a restored instance starts with fresh, empty
 * state and position.
 */
package com.nordetor.ser.presentation.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.audiocard.AudioCoverCardEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity

data class CoverAudioCardVO(val card: AudioCoverCardEntity) : Parcelable {
    /**
     * Declared in the class body, so it is not part of the data class's `equals`, `hashCode` or
     * `copy`, which use only `card`.
     */
    private var statePlayer: MutableLiveData<SERStateEntity>? = null
    private var positionState: MutableLiveData<Long>? = null

    private fun initState() {
        // Holding the lock on this instance ensures that only one `MutableLiveData` is ever
        // created, even when the first access comes from several threads at once.
        synchronized(this) {
            if (statePlayer == null) {
                statePlayer = MutableLiveData()
            }
        }
    }

    private fun initPositionState() {
        synchronized(this) {
            if (positionState == null) {
                positionState = MutableLiveData()
            }
        }
    }

    val state: LiveData<SERStateEntity>
        get() {
            initState()
            // Not null here, because `initState` has just created it if it was missing.
            return statePlayer!!
        }

    fun updateStateBg(value: SERStateEntity) {
        initState()
        // `postValue` hands the value to the main thread, so an observer sees it later, and if
        // several values are posted quickly, it may see only the last one.
        statePlayer?.postValue(value)
    }


    val playerPositionState: LiveData<Long>
        get() {
            initPositionState()
            return positionState!!
        }

    fun updatePlayerPosition(position: Long) {
        initPositionState()
        positionState?.postValue(position)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Observers and the current state are not saved; they are lost when the object is
        // parceled.
        dest.writeParcelable(card, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoverAudioCardVO> {
        override fun createFromParcel(parcel: Parcel): CoverAudioCardVO {
            return CoverAudioCardVO(
                parcel.readParcelable<AudioCoverCardEntity>(CoverAudioCardVO::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CoverAudioCardVO?> {
            return arrayOfNulls(size)
        }
    }
}
