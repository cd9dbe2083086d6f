package service

import com.nordetor.serdata.entities.login.LoginEntity
import retrofit2.Response
import retrofit2.http.GET
import com.nordetor.ser.common.entities.PreferencesEntity
import retrofit2.http.Query

/**
 * The account service's register calls (Retrofit). Every call goes to mobileService.php, like
 * app.unregister.MobileServiceApi: "operation@serv" names the operation, "fieldtoken@serv" the field
 * that "token@serv" is derived from (crypto.Encryptor). The answer is a LoginEntity whose _Result
 * starts with "ok" or carries the error code, and whose _Output holds the data or an error text.
 */
interface RegisterService {

    /** userAdd: a new account by mail, with the holder's data. */
    @GET("example/app/mobileService.php")
    suspend fun addUser(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("password") password: String,
        @Query("email") email: String,
        @Query("name") name: String,
        @Query("surname1") surname1: String,
        @Query("surname2") surname2: String,
        @Query("dni") dni: String,
        @Query("phone") phone: String,
        @Query("address") address: String,
        @Query("origin") origin: String,
    ): Response<LoginEntity>

    /** userModify: changes the mail of the account with this user id. */
    @GET("example/app/mobileService.php")
    suspend fun modifyUser(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("userid") userId: String,
        @Query("email") email: String,
    ): Response<LoginEntity>

    /** userAddRS: a new account from a social sign-in (Google, Facebook). */
    @GET("example/app/mobileService.php")
    suspend fun registerRs(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("name") name: String,
        @Query("email") email: String,
        @Query("userid") userId: String,
        @Query("idSocial") idSocial: String,
        @Query("tokenSocial") tokenSocial: String,
        @Query("password") password: String?,
        @Query("born_date") birthDate: String?,
        @Query("country") country: String?,
        @Query("phone") phone: String?,
        @Query("prod") prod: String,
        @Query("origin") origin: String,
    ): Response<LoginEntity>

    /** userActivate: the mailed activation link's e, c and k; the answer's output holds the id. */
    @GET("example/app/mobileService.php")
    suspend fun activateUser(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("e") email: String,
        @Query("c") code: String,
        @Query("k") key: String,
        @Query("token@serv") token: String,
    ): Response<LoginEntity>

    /** getPreferencias: the consents offered at registration, with the holder's name. */
    @GET("example/app/mobileService.php")
    suspend fun getPreferences(
        @Query("portal@serv") portal: String,
        @Query("operation@serv") operation: String,
        @Query("fieldtoken@serv") fieldToken: String,
        @Query("token@serv") token: String,
        @Query("portal") portalId: String,
        @Query("prod") prod: String,
    ): Response<PreferencesEntity>
}
