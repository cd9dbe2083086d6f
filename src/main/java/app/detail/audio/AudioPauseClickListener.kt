package app.detail.audio

import android.view.View
import com.nordetor.ser.domain.entities.DetailDomainEntity

/**
 * Marca el audio como pausado y lo notifica al listener del adapter
 */
class AudioPauseClickListener(
    private val entry: DetailDomainEntity.AudioDomainEntity,
    private val audioParam: AudioDownloadViewHolder,
    private val position: Int
) : View.OnClickListener {
    /**
     * With no adapter or listener the entry is still marked paused, but nobody is told.
     */
    override fun onClick(view: View?) {
        entry.isPause = true
        audioParam.adapter?.listener?.onItemSelected(entry, position)
    }
}
