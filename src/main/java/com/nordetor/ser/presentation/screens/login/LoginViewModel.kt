package com.nordetor.ser.presentation.screens.login

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import com.nordetor.serdata.entities.ErrorEntity
import usecase.CoroutineLauncher
import login.IsLoggedUseCase
import login.LoginUseCase
import app.register.ActivationCoroutine
import app.register.RegisterUseCase as RegisterRSCRCLUseCase
import com.nordetor.serdata.entities.Empty
import app.register.RegisterUseCase
import app.screen.SERViewModel
import app.radio2.UpdateRadioStationFromOnboarding
import login.AttachRSUseCase
import login.SendMail
import settings.player.StreamingPreferences

/**
 * Drives the login screen: the mail form (validation, login, resending the activation mail), the
 * social sign-in result, and the account activation from the mailed link.
 */
class LoginViewModel(val logged: IsLoggedUseCase,
                     register : RegisterUseCase,
                     val registerRSCRCL : RegisterRSCRCLUseCase,
                     val login: LoginUseCase,
                     analyticsManager : AnalyticsManager,
                     val sendActivationMail: SendMail,
                     private val attachRs: AttachRSUseCase,
                     val updateRadioStationFromOnboarding: UpdateRadioStationFromOnboarding,
                     val userPreferences: StreamingPreferences
)
    : SERViewModel<LoginState, LoginEvent>(analyticsManager) {

    val registerLiveData = MutableLiveData<LoginState.Register>()

    // Register state read once the account activation succeeds
    val registerStateFlow = lazy { LoginState.Register() }

    /**
     * registerLiveData is declared above, so it is already initialised when this block runs.
     */
    val loginLiveData = MutableLiveData<LoginState.Login>()
    val validationLiveData = MutableLiveData<LoginState.Validation>()

    /** What the user typed in the form, kept for the login call and for resending the mail. */
    class UserForm(
        var email: String = "",
        var password: String = "",
        var remember: Boolean = false,
        var product: String = ""
    )

    private val userForm = UserForm()

    /** The social sign-in data of the last social login, read by its error branches. */
    private val socialState = LoginState.Login()

    /** Whether the password is shown in plain text; flipped by the show/hide icon. */
    private var passVisible = false

    init{
        liveDataSources.add(registerLiveData)
        liveDataSources.add(loginLiveData)
        liveDataSources.add(validationLiveData)
    }

    fun getUserForm(): UserForm = userForm

    /**
     * Validates the form again with the fields' current text. The login button is enabled only
     * when both fields have text; [togglePassword] flips the password's visibility first.
     */
    fun validateChange(mail: String, password: String, togglePassword: Boolean = false) {
        if (togglePassword) passVisible = !passVisible
        validationLiveData.value = LoginState.Validation(
            passVisible = passVisible,
            passEmpty = password.isBlank(),
            mailEmpty = mail.isBlank(),
            buttonLoginEnable = mail.isNotBlank() && password.isNotBlank()
        )
    }

    /** Logs in by mail and password; the result comes back to [successMailLogin] or [errorMailLogin]. */
    fun doLogin(mail: String, password: String, remember: Boolean, product: String) {
        userForm.email = mail.trim()
        userForm.password = password
        userForm.remember = remember
        userForm.product = product
        socialState.idSocial = ""
        eventLiveData.value = LoginEvent.Loading(true)
        login.login(userForm.email, password, product, this::errorMailLogin, this::successMailLogin)
    }

    /**
     * The mail login succeeded: the user is logged, "remember me" is stored for the splash's
     * auto-login, and the screen routes by the onboarding version.
     */
    @Suppress("UNUSED_PARAMETER")
    fun successMailLogin(empty: Empty) {
        logged.setLogged(true)
        userPreferences.setRemember(userForm.remember)
        analyticsManager.trackLogin("email")
        eventLiveData.value = LoginEvent.Loading(false)
        eventLiveData.value = LoginEvent.Success
    }

    /** Turns a login error into the form's messages or the screen's event. */
    fun errorMailLogin(error: ErrorEntity) {
        val validation = LoginState.Validation(
            passVisible = passVisible, passEmpty = false, mailEmpty = false, buttonLoginEnable = true
        )
        when (error) {
            is ErrorEntity.InvalidEmail -> validation.mailCorrect = false
            is ErrorEntity.UserNoExist, is ErrorEntity.PwdInvalid, is ErrorEntity.RegisterByRS ->
                validation.fieldsCorrect = false
            is ErrorEntity.ActivationPending -> {
                eventLiveData.value = LoginEvent.Loading(false)
                eventLiveData.value = LoginEvent.ActivationPending
                return
            }
            is ErrorEntity.ActivateWithoutPwd -> {
                eventLiveData.value = LoginEvent.Loading(false)
                eventLiveData.value = LoginEvent.ActivateWithoutPassword
                return
            }
            is ErrorEntity.RegisterByUU -> if (socialState.idSocial.isNotEmpty()) {
                // The social identity is attached to the account found by mail.
                attachRs.attachSocial(socialState.mail, socialState.snuserid, socialState.idSocial,
                    socialState.token, this::errorMailLogin, this::successSocialLogin)
                return
            }
            is ErrorEntity.NotRegisterByRS -> {
                eventLiveData.value = LoginEvent.Loading(false)
                eventLiveData.value = LoginEvent.NotRegisteredData(
                    socialState.birthday, socialState.mail, socialState.snuserid,
                    socialState.idSocial, socialState.token, socialState.product, socialState.origin
                )
                return
            }
            else -> {
                eventLiveData.value = LoginEvent.Loading(false)
                eventLiveData.value = LoginEvent.ShowError
                return
            }
        }
        eventLiveData.value = LoginEvent.Loading(false)
        validationLiveData.value = validation
    }

    /** Logs in with the data of a social sign-in. */
    fun login(
        birthday: String, mail: String, snuserid: String, tokenSocial: String,
        idSocial: String?, product: String, origin: String
    ) {
        socialState.let {
            it.birthday = birthday
            it.mail = mail
            it.snuserid = snuserid
            it.token = tokenSocial
            it.idSocial = idSocial ?: ""
            it.product = product
            it.origin = origin
        }
        eventLiveData.value = LoginEvent.Loading(true)
        login.loginWithSocial(mail, snuserid, socialState.idSocial, product, tokenSocial,
            this::errorMailLogin, this::successSocialLogin)
    }

    /** The social login succeeded: the screen stores "remember me" and moves on. */
    @Suppress("UNUSED_PARAMETER")
    fun successSocialLogin(empty: Empty) {
        logged.setLogged(true)
        analyticsManager.trackLogin(AnalyticsManager.socialProvider(socialState.idSocial))
        eventLiveData.value = LoginEvent.Loading(false)
        loginLiveData.value = LoginState.Login()
    }

    /** The activation mail could not be resent. */
    @Suppress("UNUSED_PARAMETER")
    fun errorMail(error: ErrorEntity) {
        eventLiveData.value = LoginEvent.ShowError
    }

    /** The activation mail was resent. */
    @Suppress("UNUSED_PARAMETER")
    fun successMail(empty: Empty) {
        eventLiveData.value = LoginEvent.Loading(false)
    }

    fun activateAccount(email: String, code: String, key: String){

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
            ActivationCoroutine(registerRSCRCL, email, code, key, errorAction, successAction).invoke() }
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
