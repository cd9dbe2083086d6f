/*
 * Retrofit API whose single GET targets the base URL itself.
 */
package zalvovia

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface GoogleService {
    @GET(".")
    suspend fun fetchRoot(): Response<ResponseBody>
}
