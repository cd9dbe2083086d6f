/*
 * Emits the stored Empty entity as Result.Success, then sets the logged flag through the owning
 * LoginUseCase's preferences.
 */
package login

import com.nordetor.serdata.entities.Empty
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class LoginSuccessEmitter(private val entity: Empty, private val owner: LoginUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Result<Empty>>) {
        collector.emit(Result.Success(entity))
        owner.repository.userIdPreference.setLogged(true)
    }
}
