/*
 * Retrofit GET on oembed with the link as the url query, returning an unchecked Response.
 */
package ser.oembed

import com.nordetor.ser.common.entities.NewsDetailSocialEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OembedService {
    @GET("oembed")
    suspend fun getOembed(@Query("url") url: String): Response<NewsDetailSocialEntity>
}
