package app.unregister

import app.result.Result
import ads.CallbackFunction
import ads.SwitchCallbackFunction
import app.automotive.live.LiveCollector
import usecase.CoroutineLauncher
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class UserReleaseUseCase(val repository: UserReleaseRepository) : CoroutineLauncher() {
    suspend fun releaseUser(
        success: SwitchCallbackFunction,
        error: CallbackFunction,
        login: LoginEntity
    ) {
        // Any upstream exception becomes Result.Error(ErrorEntity.Unknown), so the collector
        // always gets a result. Upstream runs on Default, and collection stays in the caller's
        // context.
        userReleaseHandleValue(login)
            .catch {
                emit(Result.Error(ErrorEntity.Unknown))
            }.flowOn(Dispatchers.Default)
            .collect(LiveCollector(success, error, 2))
    }
}
