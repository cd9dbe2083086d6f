package ser.oembed

import com.nordetor.ser.common.entities.NewsDetailSocialEntity
import dj.v
import fj.f_2
import fj.t_2

/**
 * Both methods take the same url argument and return the same entity type.
 */
interface InstagramEmbedService {
    @f_2("instagram_oembed")
    suspend fun getInstagramOembed(@t_2("url") url: String): v<NewsDetailSocialEntity>

    @f_2("oembed_post")
    suspend fun getOembedPost(@t_2("url") url: String): v<NewsDetailSocialEntity>
}
