package audio.podcast

import app.result.Result
import com.nordetor.ser.data.audio.datasource.Audio

/**
 * Remote source of the audio items stored under one audio id (the podcast player loads the first).
 */
interface AudioRemoteDataSource {

    suspend fun fetchAudio(id: String): Result<List<Audio>>

}
