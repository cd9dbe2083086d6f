/*
 * Declares the Retrofit endpoint that fetches the Android audio items for one audio id.
 */
package app.audio2

import com.nordetor.ser.data.audio.datasource.Audio
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AudioService {

    @GET("ser/audio-items?deviceType=android")
    suspend fun fetchAudioItems(@Query("audioId") id: String): Response<List<Audio>>

}
