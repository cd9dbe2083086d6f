package app.network2

import android.util.Log
import com.nordetor.serdata.entities.ErrorEntity
import http.Response2
import app.result.Result

/**
 * A successful response with a null body becomes BodyNull; any other failure keeps only the HTTP
 * code.
 */
fun <T> toResult(r: Response2<T>): Result<T> {
    val response = r.network

    if (response.isSuccessful) {
        val data = r.body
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
