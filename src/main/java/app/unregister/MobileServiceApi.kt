package app.unregister

import com.nordetor.serdata.entities.login.LoginEntity

/**
 * All three calls use the same path. They differ only in the keys they send and the entity they
 * return.
 */
interface MobileServiceApi {

    @fj.f_2("example/app/mobileService.php")
    suspend fun loginAfterRelease(
        @fj.t_2("portal@serv") portalserv: String,
        @fj.t_2("operation@serv") operationserv: String,
        @fj.t_2("fieldtoken@serv") fieldtokenserv: String,
        @fj.t_2("token@serv") tokenserv: String,
        @fj.t_2("email") email: String,
    ): dj.v<LoginEntity>

    /**
     * Every parameter is a String and UserReleaseFlow passes them by position, so reordering them
     * here silently changes which value goes under which key.
     */
    @fj.f_2("example/app/mobileService.php")
    suspend fun verifyUserRelease(
        @fj.t_2("portal@serv") portalserv: String,
        @fj.t_2("operation@serv") operationserv: String,
        @fj.t_2("fieldtoken@serv") fieldtokenserv: String,
        @fj.t_2("e") entry : String,
        @fj.t_2("c") code: String,
        @fj.t_2("k") key: String,
        @fj.t_2("r") ref: String,
        @fj.t_2("token@serv") tokenserv: String

    ): dj.v<LoginEntity>

    /** checkUserSuscriber: whether the account of this mail is a subscriber. */
    @fj.f_2("example/app/mobileService.php")
    suspend fun request(
        @fj.t_2("portal@serv") portalserv: String,
        @fj.t_2("operation@serv") operationserv: String,
        @fj.t_2("fieldtoken@serv") fieldtokenserv: String,
        @fj.t_2("token@serv") tokenserv: String,
        @fj.t_2("email") email: String,
    ): dj.v<UnregisterEntity>

    @fj.f_2("example/app/mobileService.php")
    suspend fun requestUserRelease(
        @fj.t_2("portal@serv") portalserv: String,
        @fj.t_2("operation@serv") operationserv: String,
        @fj.t_2("fieldtoken@serv") fieldtokenserv: String,
        @fj.t_2("token@serv") tokenserv: String,
        @fj.t_2("email") email: String,

    ): dj.v<UnregisterEntity>
}
