/*
 * Holds a download card's binding, a player-state stream, and callbacks that start or cancel an
 * audio download.
 */
package app.detail.audio

import androidx.lifecycle.LiveData
import base.BaseViewHolder
import com.nordetor.ser.domain.entities.DetailDomainEntity
import ui.binding.DownloadCardBinding

class AudioDownloadViewHolder(
    val binding: DownloadCardBinding,
    val playerStateLD: LiveData<*>,
    val startAudioDownload: (DetailDomainEntity.AudioDomainEntity) -> Unit,
    val cancelAudioDownload: (DetailDomainEntity.AudioDomainEntity) -> Unit
) : BaseViewHolder(binding.root) {
    /**
     * Set after construction; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DetailAdapter
}
