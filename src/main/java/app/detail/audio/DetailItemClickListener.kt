/*
 * Handles a click on one of three item kinds chosen by `id`. An audio entry is marked loading and
 * not playing, then dispatched under its own typeList, and a video entry is passed to the holder
 * adapter's playAudio. Any other id marks an AudioModel loading before calling playFromItem on the
 * podcast list's holder.
 */
package app.detail.audio

import android.view.View
import app.detail.DownloadViewHolder
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel

class DetailItemClickListener(
    private val item: Any,
    private val position: Int,
    private val id: Int,
    private val parameter: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {

                val dataEntry = item as DetailDomainEntity.AudioDomainEntity
                val audioParam = parameter as AudioDownloadViewHolder


                dataEntry.isLoading = true
                dataEntry.isPlaying = false

                audioParam.adapter?.dispatchItemAction(dataEntry, position, dataEntry.typeList)
            }

            1 -> {
                // In this branch `item` is the holder and `parameter` the entry, the reverse of
                // branch 0.
                val audioParam = item as DownloadViewHolder
                val videoParam = parameter as DetailDomainEntity.VideoDomainEntity

                audioParam.adapter?.playAudio(videoParam, position)
            }

            else -> {
                val audioModel = item as AudioModel
                val audioParam = parameter as app.podcast.list.DownloadViewHolder

                audioModel.isLoading = true
                audioModel.isPlaying = false

                audioParam.adapter?.playFromItem(audioModel, position)
            }
        }


    }
}
