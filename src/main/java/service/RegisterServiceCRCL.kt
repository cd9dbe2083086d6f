package service

import com.nordetor.serdata.entities.login.LoginEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The collector's register call (Retrofit), on mobileService.php like RegisterService:
 * userAttachRS joins a social account to the account of this mail.
 */
interface RegisterServiceCRCL {

    @GET("example/app/mobileService.php")
    suspend fun attachRs(
        @Query("email") email: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("operation@serv") operation: String,
        @Query("portal@serv") userKey: String,
        @Query("snuserid") snuserid: String,
        @Query("idSocial") idSocial: String,
        @Query("token@serv") token: String,
        @Query("tokenSocial") tokenSocial: String,
    ): Response<LoginEntity>
}
