package tracking

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Calls the impression tracking URLs of the ads the app played (absolute URLs from the ad answer).
 */
interface TrackingService {
    @GET
    suspend fun confirm(@Url url: String): ResponseBody
}
