/*
 * Serves the remote audio data source by turning each Retrofit audio response into a result with
 * toResult.
 */
package app.audio2

import audio.podcast.AudioRemoteDataSource
import app.network2.toResult

class AudioServiceSource(
    private val audioService: AudioService
) : AudioRemoteDataSource {

    override suspend fun fetchAudio(id: String) =
        audioService.fetchAudioItems(id).toResult()

}
