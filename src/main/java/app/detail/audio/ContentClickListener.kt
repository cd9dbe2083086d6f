/*
 * Sends a click to one of three actions chosen by `id`, casting `item` and `parameter` differently
 * in each. A video entry goes to its holder's adapter under the list type "videos", and an audio
 * entry is marked loading and not playing before its adapter plays it. Any other id acts on a
 * recycler view according to the play button's state.
 */
package app.detail.audio

import android.view.View
import app.detail.DownloadViewHolder
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView

/**
 * The argument order differs from ActionClickListener: `item` comes first and `id` third.
 */
class ContentClickListener(
    private val item: Any?,
    private val position: Int,
    private val id: Int,
    private val parameter: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val videoParam = item as AudioDownloadViewHolder
                val dataEntry = parameter as DetailDomainEntity.VideoDomainEntity

                videoParam.adapter?.dispatchItemAction(dataEntry, position, "videos")
            }

            1 -> {
                val dataEntry = item as DetailDomainEntity.AudioDomainEntity
                val audioParam = parameter as DownloadViewHolder

                dataEntry.isLoading = true
                dataEntry.isPlaying = false

                audioParam.adapter?.playAudio(dataEntry, position)
            }

            else -> {
                val programHeader = parameter as ButtonPlay
                // A null recycler view makes this branch do nothing, whatever the button's state.
                val cantMissParam = item as CalreRioRecyclerView?

                cantMissParam?.let {
                    // Se decide por la posición del estado del botón; el tercer estado no hace nada
                    when (programHeader.getState().ordinal) {
                        0 -> it.onDismissed()
                        1 -> it.onPositionSelected(position)
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
