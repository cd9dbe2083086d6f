package audio.service

import com.nordetor.ser.common.entities.AudioEntity
import dj.v
import fj.f_2
import fj.t_2

/**
 * The path fixes page 1 with one item per page; only audioTag varies per call.
 */
internal interface AudioTagApi {

    @f_2("ser/audio-items?deviceType=android&_page=1&itemsPerPage=1")
    suspend fun fetchAudioByTag(@t_2("audioTag") audioTag: String): v<List<AudioEntity>>

}
