/*
 * A single login endpoint that posts a TokenBody and reads back a TokenEntity.
 */
package app.data.api

import com.nordetor.serdata.entities.token.TokenBody
import com.nordetor.serdata.entities.token.TokenEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

// 👇🏻 login (token)
interface LoginApi {

    /**
     * The return type is a Call rather than a suspend function, so nothing is sent until the
     * caller executes or enqueues it.
     */
    @POST("login_check")
    fun login(@Body body: TokenBody): Call<TokenEntity>
}
