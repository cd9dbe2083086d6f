/*
 * Bundles a player state, the current item and the track list into one Parcelable value so the
 * whole snapshot can pass through a Parcel. writeToParcel and CREATOR.createFromParcel share one
 * fixed layout: state, item, track count, then each track. Every read is forced non-null with !!,
 * so a missing or null entry throws instead of yielding a partial state.
 */
package com.nordetor.serdata.entities.player.state

import android.os.Parcel
import android.os.Parcelable

import com.nordetor.serdata.entities.player.SERPlayerItemEntity

data class SERStateEntity(
    val statePlayer: SERPlayerStateEntity,
    val playerItem: SERPlayerItemEntity,
    val trackList: List<SERPlayerItemEntity>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SERStateEntity> =
            object : Parcelable.Creator<SERStateEntity> {
                override fun createFromParcel(parcel: Parcel): SERStateEntity {
                    // Reads in exactly the order writeToParcel writes; reordering either side
                    // shifts every later read onto the wrong value.
                    return SERStateEntity(
                        parcel.readParcelable<SERPlayerStateEntity>(SERStateEntity::class.java.classLoader)!!,
                        parcel.readParcelable<SERPlayerItemEntity>(SERStateEntity::class.java.classLoader)!!,
                        parcel.readInt().let { size ->
                            ArrayList<SERPlayerItemEntity>(size).apply {
                                // Runs once per track counted at write time; an empty list wrote
                                // 0, so nothing is read and an empty list comes back.
                                repeat(size) {
                                    add(parcel.readParcelable<SERPlayerItemEntity>(SERStateEntity::class.java.classLoader)!!)
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<SERStateEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(statePlayer, flags)
        dest.writeParcelable(playerItem, flags)
        // Track count first, then each track
        dest.writeInt(trackList.size)
        trackList.forEach {
            dest.writeParcelable(it, flags)
        }
    }
}
