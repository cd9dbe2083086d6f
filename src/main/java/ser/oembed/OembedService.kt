package ser.oembed

import com.nordetor.ser.common.entities.NewsDetailSocialEntity
import dj.v
import fj.f_2
import fj.t_2

/**
 * This interface declares one method with the same argument and return type as
 * InstagramEmbedService.
 */
interface OembedService {
    @f_2("oembed")
    suspend fun getOembed(@t_2("url") url: String): v<NewsDetailSocialEntity>
}
