package app.unregister

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The accounts API (Retrofit, "session_retrofit"): whether the account with this identification is
 * a subscriber, which the account deletion checks before it mails the unsubscribe link.
 */
interface AccountApi {

    @GET("checkUserSubscriber")
    suspend fun checkUserSubscriber(
        @Query("lastNumberIdentification") lastNumberIdentification: String,
    ): Response<UnregisterEntity>
}
