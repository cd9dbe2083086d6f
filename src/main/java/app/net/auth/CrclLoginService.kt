package app.net.auth

import com.nordetor.serdata.entities.login.LoginEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The collector's login and mail calls (Retrofit), on mobileService.php like
 * app.unregister.MobileServiceApi: "operation@serv" names the operation, "fieldtoken@serv" the
 * field that "token@serv" is derived from (crypto.Encryptor). The answer is a LoginEntity whose
 * _Result starts with "ok" or carries the error code; a login's _Output holds the user's data
 * (name, email1, born_date, id, id_portal, uidEPAuth) or an error text.
 */
interface CrclLoginService {

    /** userLogin: by mail and password. */
    @GET("example/app/mobileService.php")
    suspend fun login(
        @Query("email") email: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("operation@serv") operation: String,
        @Query("password") password: String,
        @Query("token@serv") token: String,
        @Query("portal@serv") portal: String,
        @Query("session") session: String,
    ): Response<LoginEntity>

    /** userLoginRS: by a social account's uid and token. */
    @GET("example/app/mobileService.php")
    suspend fun loginByRs(
        @Query("uid") uid: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("operation@serv") operation: String,
        @Query("portal@serv") portal: String,
        @Query("tokenSocial") tokenSocial: String,
        @Query("iisi") iisi: String,
        @Query("token@serv") token: String,
        @Query("authen") authen: String,
        @Query("deviceType") deviceType: String,
    ): Response<LoginEntity>

    /** userGetById: the stored user's data again, by user id. */
    @GET("example/app/mobileService.php")
    suspend fun loginById(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("userid") userId: String,
    ): Response<LoginEntity>

    /** updatePassword: the mailed link's e, c and k with the new password. */
    @GET("example/app/mobileService.php")
    suspend fun updatePassword(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("e") email: String,
        @Query("c") code: String,
        @Query("k") key: String,
        @Query("pwd") newPassword: String,
    ): Response<LoginEntity>

    /** A mail to this address (sendMailActivate, a welcome mail...), with one value for it. */
    @GET("example/app/mobileService.php")
    suspend fun sendRequest(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("email") email: String,
        @Query("data") data: String,
    ): Response<LoginEntity>

    /** sendMailConfirm with the new user's data. */
    @GET("example/app/mobileService.php")
    suspend fun sendRequestWithUserData(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("email") email: String,
        @Query("password") pwd: String,
        @Query("name") firstName: String?,
        @Query("surname") lastName: String?,
        @Query("deviceId") deviceId: String?,
        @Query("country") country: String?,
        @Query("prod") prod: String,
    ): Response<LoginEntity>

    /** sendMailConfirm of a kind ("activation") with the password. */
    @GET("example/app/mobileService.php")
    suspend fun sendMailConfirm(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("email") email: String,
        @Query("type") type: String,
        @Query("password") password: String,
    ): Response<LoginEntity>

    /** sendMailRecoverPwd: the mail that leads to a new password. */
    @GET("example/app/mobileService.php")
    suspend fun sendMailRecover(
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("email") email: String,
        @Query("token@serv") token: String,
    ): Response<LoginEntity>
}
