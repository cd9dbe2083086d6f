package app.network2

import android.util.Log
import com.nordetor.serdata.entities.ErrorEntity
import retrofit2.Response
import app.result.Result

/**
 * Turns a Retrofit response into the project's Result. A successful response with a null body
 * becomes BodyNull; any other failure keeps only the HTTP code.
 */
object ResponseMapper {
    fun <T> toResult(r: Response<T>): Result<T> {
        val response = r.raw()

        if (response.isSuccessful) {
            val data = r.body()
            data?.let {
                return Result.Success(it)
            } ?: run {
                return Result.Error(ErrorEntity.BodyNull)
            }
        } else {
            Log.e("SERApplication ::  error", response.message)
            return Result.Error(
                ErrorEntity.Service(
                    code = response.code,
                ),
            )
        }
    }
}

/**
 * The same mapping as ResponseMapper.toResult, called on the response.
 */
fun <T> Response<T>.toResult(): Result<T> = ResponseMapper.toResult(this)
