package app.download3

import app.media3.fromAudio
import com.nordetor.ser.common.entities.AudioEntity
import kotlinx.coroutines.Dispatchers

class DeleteDownloadInvoke(private val owner : DeleteDownload, private val entity: AudioEntity){
    /**
     * The confirm dialog calls this from a click on the main thread: the file and the database row
     * are deleted on IO.
     */
    operator fun invoke(){
        owner.launch(Dispatchers.IO) { owner.settings.value.getDownloadManager().deleteDownload(entity.fromAudio()) }
    }
}
