package app.splash2

import fj.f_2
import fj.y_2
import okhttp3.ResponseBody
import retrofit2.Response

interface SplashService {
    @f_2
    suspend fun fetch(@y_2 url: String): Response<ResponseBody>
}
