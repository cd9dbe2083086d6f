/*
 * Declares Retrofit calls to one GET endpoint, told apart only by their query parameters, among
 * them the operation@serv value that each caller passes. Every method is a suspend call that
 * returns the whole Response, so a non-2xx status comes back as a value rather than as an
 * exception.
 */
package app.unregister

import com.nordetor.serdata.entities.login.LoginEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MobileServiceApi {

    /**
     * Sends the mail as a plain query value and parses the body as LoginEntity.
     */
    @GET("example/app/mobileService.php")
    suspend fun loginAfterRelease(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String,
    ): Response<LoginEntity>

    /**
     * UserReleaseFlow fills these eight values by position, so reordering the parameters silently
     * changes which query name gets which value.
     */
    @GET("example/app/mobileService.php")
    suspend fun verifyUserRelease(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("e") entry : String,
        @Query("c") code: String,
        @Query("k") key: String,
        @Query("r") ref: String,
        @Query("token@serv") tokenserv: String

    ): Response<LoginEntity>

    /** checkUserSuscriber: whether the account of this mail is a subscriber. */
    @GET("example/app/mobileService.php")
    suspend fun request(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String,
    ): Response<UnregisterEntity>

    @GET("example/app/mobileService.php")
    suspend fun requestUserRelease(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String,

    ): Response<UnregisterEntity>
}
