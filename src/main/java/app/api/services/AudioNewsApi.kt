package app.api.services

import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity

import dj.v

import fj.f_2
import fj.t_2

interface AudioNewsApi {
    /**
     * radioStationId is nullable here, unlike in the program endpoints.
     */
    @f_2("ser/audio-news?")
    suspend fun getAudioNews(
        @t_2("radioStationId") radioStationId: String?,
    ): v<List<BulletinEntity>>
}
