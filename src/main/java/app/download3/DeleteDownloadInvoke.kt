package app.download3

import app.media3.fromAudio
import com.nordetor.ser.common.entities.AudioEntity

class DeleteDownloadInvoke(private val owner : DeleteDownload, private val entity: AudioEntity){
    /**
     * This does not suspend, so the delete call runs on whatever thread invokes it.
     */
    operator fun invoke(){
        owner.settings.value.getDownloadManager().deleteDownload(entity.fromAudio())
    }
}
