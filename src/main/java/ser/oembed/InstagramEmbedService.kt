/*
 * Retrofit endpoints on two relative paths that send the link as the url query and return an
 * unchecked Response wrapping NewsDetailSocialEntity.
 */
package ser.oembed

import com.nordetor.ser.common.entities.NewsDetailSocialEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface InstagramEmbedService {
    @GET("instagram_oembed")
    suspend fun getInstagramOembed(@Query("url") url: String): Response<NewsDetailSocialEntity>

    @GET("oembed_post")
    suspend fun getOembedPost(@Query("url") url: String): Response<NewsDetailSocialEntity>
}
