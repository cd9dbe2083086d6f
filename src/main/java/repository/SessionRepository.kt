package repository

import app.data.api.LoginApi
import app.result.Result
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.token.TokenBody
import com.nordetor.serdata.entities.token.TokenEntity
import kotlinx.coroutines.CancellationException
import retrofit2.awaitResponse
import session.TokenHolder

/**
 * The app's own session. Before any user logs in, the app logs in anonymously: it posts its
 * client account to `login_check` and keeps the token it gets in [TokenHolder].
 */
class SessionRepository(private val loginApi: LoginApi) {

    /**
     * Logs the app in with its client account and stores the token. A refused login (401) is
     * InvalidToken, another HTTP failure Service(code), and an unreachable server Unknown.
     */
    suspend fun anonymousLogin(): Result<TokenEntity> {
        val response = try {
            loginApi.login(TokenBody(CLIENT_USERNAME, CLIENT_PASSWORD)).awaitResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.Error(ErrorEntity.Unknown)
        }
        val body = response.body()
        return when {
            response.isSuccessful && body != null && body.token.isNotBlank() -> {
                TokenHolder.token = body.token
                Result.Success(body)
            }
            response.code() == 401 -> Result.Error(ErrorEntity.InvalidToken)
            else -> Result.Error(ErrorEntity.Service(response.code()))
        }
    }

    private companion object {
        /** The account the app itself logs in with (not a user's). */
        const val CLIENT_USERNAME = "app-client"
        const val CLIENT_PASSWORD = "app-secret"
    }
}
