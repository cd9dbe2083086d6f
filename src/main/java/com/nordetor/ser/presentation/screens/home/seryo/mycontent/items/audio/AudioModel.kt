/*
 * Wraps an AudioEntity with a row's playing, loading and paused flags, plus two LiveData holders
 * for download progress and player state. Two models count as the same when their audio ids match.
 * The entity and the flags travel through a Parcel, and the entity can be turned into an entry for
 * the contextual menu.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.serdata.entities.player.state.SERStateEntity

class AudioModel(val audio: AudioEntity, var isPlaying : Boolean, var isLoading : Boolean , var isPause:Boolean) : Parcelable {

  /** The audio's id, which its download is keyed by. */
  val id: String get() = audio.audioId

  /**
   * Both LiveData holders are created new for each instance and are not written to the Parcel, so
   * a model rebuilt by CREATOR starts with empty progress and player state.
   */
  val downloadProgress = MutableLiveData<DownloadProgressEntity>()
  val playerState=MutableLiveData<SERStateEntity>()

  /**
   * Copies the entity's fields into a menu entry with the given options and the element type
   * "audio", turning the length into text.
   */
  fun toContextualDialogEntry(list: List<ContextualItem>): ContextualDialogViewEntry {
    return audio.run {
      ContextualDialogViewEntry(
        "",
        audioId,
        programId,
        audioName,
        audioImage,
        audioLength.toString(),
        options = list,
        typeElement = "audio",
        type = 0,
        audioUrl= audioUrl.audioUrl,
        tfpUrl = audioUrl.tfpUrl,
        audioPublicationDate = publicationDateStart,
        tagRadioStationName = tagRadioStationName,
        tagProgramName = tagProgramName,
        tagSectionName = tagSectionName

      )
    }
  }

  /**
   * Only the audio id is compared, so models whose flags differ are still equal.
   */
  override fun equals(o: Any?): Boolean {

    if (this === o) return true
    if (javaClass != o?.javaClass) return false
    o as AudioModel

    if (audio.audioId != o.audio.audioId) return false
    return true
  }

  /**
   * Hashes only the audio id, matching equals.
   */
  override fun hashCode(): Int {

    val result = audio.audioId.hashCode()

    return result
  }

  override fun describeContents(): Int = 0

  /**
   * Writes the entity first and then each flag as 1 or 0. createFromParcel reads in this same
   * order, so both must change together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      audio.writeToParcel(this, flags)
      writeInt(if (isPlaying) 1 else 0)
      writeInt(if (isLoading) 1 else 0)
      writeInt(if (isPause) 1 else 0)
    }


  }

  companion object CREATOR : Parcelable.Creator<AudioModel> {
    override fun createFromParcel(parcel: Parcel): AudioModel = with(parcel) {
      AudioModel(
        AudioEntity.CREATOR.createFromParcel(parcel),
        readInt() != 0,
        readInt() != 0 ,
        readInt() != 0,
      )
    }

    override fun newArray(size: Int): Array<AudioModel?> = arrayOfNulls(size)
  }


  override fun toString(): String {
    return "AudioModel(audio=$audio, isPlaying=$isPlaying, isLoading=$isLoading, isPause=$isPause)"
  }


}
