/*
 * Calls anonymousLogin on the use case's session repository and passes the Result straight to
 * onResult.
 */
package app.session

import app.result.Result
import com.nordetor.serdata.entities.token.TokenEntity

class AnonymousLoginCoroutine(
    private val onResult: (Result<TokenEntity>) -> Unit,
    private val loginHolder: AnonymousLoginUseCase
) {
    suspend fun run() {
        onResult(loginHolder.sessionRepository.anonymousLogin())
    }
}
