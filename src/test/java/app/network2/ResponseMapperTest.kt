package app.network2

import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * How every API answer becomes a Result: the body on success, BodyNull for an empty success, the
 * HTTP code for a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResponseMapperTest {
    @Test
    fun mapsBodyEmptyBodyAndHttpFailure() {
        assertEquals(Result.Success("radio"), Response.success("radio").toResult())
        assertEquals(Result.Error(ErrorEntity.BodyNull), Response.success<String>(null).toResult())
        assertEquals(Result.Error(ErrorEntity.Service(404)), Response.error<String>(404, "".toResponseBody()).toResult())
    }
}
