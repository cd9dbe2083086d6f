/*
 * Retrofit API whose suspending GET adds audioId and productId query parameters and returns the
 * raw Response wrapping an audio list.
 */
package audio.service

import com.nordetor.ser.common.entities.AudioEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AudioItemsApi {

    @GET("ser/audio-items?&deviceType=android")
    suspend fun fetchAudioItems(
        @Query("audioId") id: String,
        @Query("productId") productId: String,
    ): Response<List<AudioEntity>>

}
