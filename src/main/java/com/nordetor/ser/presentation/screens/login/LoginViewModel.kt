package com.nordetor.ser.presentation.screens.login

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData as v
import com.nordetor.serdata.entities.ErrorEntity
import usecase.CoroutineLauncher
import login.IsLoggedUseCase
import login.LoginUseCase
import app.register.ActivationCoroutine
import app.register.RegisterUseCase as RegisterRSCRCLUseCase
import com.nordetor.serdata.entities.Empty
import app.register.RegisterUseCase
import app.screen.SERViewModel

class LoginViewModel(val logged: IsLoggedUseCase,
                     register : RegisterUseCase,
                     val registerRSCRCL : RegisterRSCRCLUseCase,
                     val login: LoginUseCase,
                     analyticsManager : AnalyticsManager
)
    : SERViewModel<LoginState, LoginEvent>(analyticsManager) {

    val registerLiveData = v<LoginState.Register>()

    // Register state read once the account activation succeeds
    val registerStateFlow = lazy { LoginState.Register() }

    /**
     * registerLiveData is declared above, so it is already initialised when this block runs.
     */
    init{
        liveDataSources.add(registerLiveData)
    }

    fun activateAccount(e: String, c: String, k: String){

        // The ErrorEntity is ignored, so every failure raises the same ShowError event.
        val errorAction: (ErrorEntity) -> Unit = {
            eventLiveData.setValue(LoginEvent.ShowError)
        }

        // it is the token from activation. Analytics is tracked before loadUser runs. The cast
        // cannot fail because registerStateFlow only ever builds a Register.
        val successAction: (token: String) -> Unit = {
            analyticsManager.trackRegister("registro_ok", "basico", analyticsManager.screenPath)
            val producto = (registerStateFlow.value as LoginState.Register).product
            login.loadUser(it, producto, this::errorLogin, this::successLogin)
        }

        // Runs the activation within the scope of the register use case
        registerRSCRCL.launch {
            ActivationCoroutine(registerRSCRCL, e, c, k, errorAction, successAction).invoke() }
    }

    /**
     * The activated user is loaded: the register state goes out, and the activity closes as after
     * a login.
     */
    @Suppress("UNUSED_PARAMETER")
    fun successLogin(empty: Empty) {
        registerLiveData.setValue(registerStateFlow.value)
    }

    /**
     * Loading the activated user failed; the screen shows the same error as a failed activation.
     */
    @Suppress("UNUSED_PARAMETER")
    fun errorLogin(error: ErrorEntity) {
        eventLiveData.setValue(LoginEvent.ShowError)
    }

}
