package app.videoapi

import com.nordetor.ser.common.entities.VideoContentEntity
import dj.v
import fj.f_2
import fj.y_2

interface VideoContentApi {
    @f_2
    suspend fun fetchVideoContent(@y_2 url: String): v<VideoContentEntity>
}
