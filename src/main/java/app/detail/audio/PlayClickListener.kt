/*
 * Handles play taps in one of two modes chosen by kind. Kind 0 treats item as an audio entity and
 * viewHolder as a download holder: it marks the audio as loading and reports it through the
 * adapter. Any other kind treats them as a bulletin and its fragment: it marks the bulletin as
 * playing, refreshes the fragment, records the click, rebuilds the player queue from the
 * fragment's bulletins and notifies the fragment's listener. item and viewHolder are loosely
 * typed, so a kind paired with the wrong types fails at the casts.
 */
package app.detail.audio

import android.os.Parcelable
import android.view.View
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import playeritems.setPublicationDate as putPublicationDate
import playeritems.setTfpUrl as putUrlTfp

class PlayClickListener(
    val item : Parcelable,
    val viewHolder: Any?,
    val position :Int,
    val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view is not used; everything comes from the values given to the constructor.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val audio = item as DetailDomainEntity.AudioDomainEntity
                val viewHolder = viewHolder as AudioDownloadViewHolder
                audio.isLoading = true
                audio.isPlaying = false
                // With no adapter set, the flags are changed but no action is reported. typeList
                // is passed as the action type string.
                viewHolder.adapter?.dispatchItemAction(
                    audio, position, audio.typeList
                )
            }

            else -> {

                val bulletin = item as BulletinEntity
                // A null viewHolder gives a null fragment, so only the two flags change; a
                // non-null value of another type throws.
                val fragment = viewHolder as BulletinFragment?
                bulletin.isPlaying = true
                bulletin.isLoading = true
                fragment?.let {
                    // The fragment is refreshed with the clicked position before the queue is
                    // rebuilt.
                    it.refreshPlaying(bulletin, position)
                    with(it.viewModel) {
                        trackBulletinClick("Play boletin", bulletin.title,"Boletines", true)
                        bulletinList = it.bulletins as MutableList<BulletinEntity>
                        // only bulletins without an ad unit go into the player queue
                        val playerItems = it.bulletins
                            .filter { entity -> entity.adUnit == "" }
                            .map { entity ->
                                SERPlayerItemEntity.Podcast(
                                    "",
                                    entity.audioId,
                                    "",
                                    entity.stationId,
                                    entity.title,
                                    "${util.TextFormats.formatDateTime(entity.publicationDate)}  -  ${util.TextFormats.formatNewsLength(entity.duration)} min",
                                    "",
                                    entity.image,
                                    entity.duration.toString(),
                                    SERPlayerPodcastUrlEntity(entity.url),
                                    hashMapOf(),
                                    "",
                                    "",
                                    entity.tagProgramName,
                                    entity.tagSectionName,
                                    entity.tagRadioStationName,
                                ).apply {
                                    // These are the imported setPublicationDate and setTfpUrl
                                    // extensions, called under the aliases declared in the
                                    // imports.
                                    putUrlTfp(entity.urlTfp)
                                    putPublicationDate(entity.publicationDate)
                                    extras["duration"] = entity.duration.toString()
                                }
                            }
                        // The start index is that of the clicked bulletin among the filtered
                        // items, or -1 when it was filtered out for having an ad unit.
                        playBulletin.playPlayer.updateQueue(
                            playerItems,
                            playerItems.indexOfFirst { playerItem -> playerItem.itemId == bulletin.audioId }
                        )
                        // The fragment's listener is told only after the queue has been handed to
                        // the player.
                        it.listener?.onFragmentReady(it)
                    }
                }

            }
        }
    }
}
