package audio.service

import com.nordetor.ser.common.entities.AudioEntity
import dj.v
import fj.f_2
import fj.t_2

/**
 * Fixes deviceType to android in the path; each call varies only audioId and productId.
 */
interface AudioItemsApi {

    @f_2("ser/audio-items?&deviceType=android")
    suspend fun fetchAudioItems(
        @t_2("audioId") id: String,
        @t_2("productId") productId: String,
    ): v<List<AudioEntity>>

}
