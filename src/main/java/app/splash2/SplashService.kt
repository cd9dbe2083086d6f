/*
 * Retrofit endpoint that sends a GET to a full URL given at call time.
 */
package app.splash2

import retrofit2.http.GET
import retrofit2.http.Url
import okhttp3.ResponseBody
import retrofit2.Response

interface SplashService {
    @GET
    suspend fun fetch(@Url url: String): Response<ResponseBody>
}
