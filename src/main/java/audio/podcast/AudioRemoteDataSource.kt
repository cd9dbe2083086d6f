package audio.podcast

import app.result.Result
import com.nordetor.ser.data.audio.datasource.Audio

/**
 * The remote source of audio items: the audios the service holds for one audio or podcast id.
 */
interface AudioRemoteDataSource {
    suspend fun fetchAudio(id: String): Result<List<Audio>>
}
