/*
 * A Retrofit endpoint with a fixed path and no parameters that returns the homepage cover as one
 * SerCoverEntity.
 */
package app.data.api

import com.nordetor.serdata.entities.SerCoverEntity
import retrofit2.Response
import retrofit2.http.GET

interface HomepageApi {

    @GET("pages/radiosite/site/radiosite.example/section/app-homepage/portada")
    suspend fun fetchHomepage(): Response<SerCoverEntity>
}
