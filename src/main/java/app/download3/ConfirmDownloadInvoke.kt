/*
 * Confirms the download with the download manager on the calling thread first, and only then has
 * the StartDownload store launch the entity's download on IO.
 */
package app.download3

import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import kotlinx.coroutines.Dispatchers

class ConfirmDownloadInvoke(private val owner : ConfirmDownload, private val entity: SERPlayerItemEntity){

    operator fun invoke(){
        owner.settings.value.getDownloadManager().confirmDownload()
        owner.downloadStore.value.launch(Dispatchers.IO) { PlayerItemStartDownloadCoroutine(owner.downloadStore.value, entity)() }
    }

}
