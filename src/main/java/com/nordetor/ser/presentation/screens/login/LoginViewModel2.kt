/*
 * Drives social login. login() stores the profile fields in loginState, shows the loader and calls
 * loginWithSocial, whose callbacks lead to onLoginSucceeded or handleLoginError. The error handler
 * maps each ErrorEntity to events on eventLiveData and flags on validationState. For some errors
 * it starts a follow-up call (resend mail, attach social account) whose callbacks lead back to
 * those same two methods. validate() computes field states for the mail and password form apart
 * from any login call, and objects not passed to the constructor are fetched lazily from Koin.
 */
package com.nordetor.ser.presentation.screens.login

import analytics2.AnalyticsManager
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import androidx.lifecycle.MutableLiveData
import app.preferences.PreferencesStore
import app.radio2.UpdateRadioStationFromOnboarding
import app.repository.RadioPlayerStateHolder
import app.screen.SERViewModel
import com.nordetor.serdata.entities.ErrorEntity
import app.di.ComponentProvider
import login.AttachRSUseCase
import login.LoginUseCase
import login.SendMail
import settings.player.StreamingPreferences
import login.IsLoggedUseCase
import util.ClassNameHelper
import validation.LoginSessionRepository

class LoginViewModel2(
    private val validationEmpty: LoginSessionRepository, private val sendMail: SendMail,
    private val login: LoginUseCase, private val attachRs: AttachRSUseCase,
    private val getSharedPreferences: StreamingPreferences,
    private val logged: IsLoggedUseCase, analyticsManager: AnalyticsManager,
) : SERViewModel<LoginState, LoginEvent>(analyticsManager) {

    /**
     * Gets a fresh Login state only when a login or social attach succeeds.
     */
    val loginLiveData = MutableLiveData<LoginState.Login>()
    /**
     * Receives the shared validationState after each error, or a new Validation instance from
     * validate().
     */
    val validationLiveData = MutableLiveData<LoginState.Validation>()

    /**
     * No locking guards the first read; the Koin lookup runs once, when the value is first used.
     */
    private val profileLazy = lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getKoin().get<RadioPlayerStateHolder>()
    }

    private val trackerLazy = lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getKoin().get<PreferencesStore>()
    }

    private val radioUpdateLazy = lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.getKoin().get<UpdateRadioStationFromOnboarding>()
    }

    init {
        // Set before any tracking call, so every event from this screen is filed under this
        // section.
        analyticsManager.section = "Onboarding"
        // Both streams are added to the base class's liveDataSources list next to its own event
        // stream.
        liveDataSources.add(loginLiveData)
        liveDataSources.add(validationLiveData)
    }

    /**
     * Every branch hides the loader except ActivationPending and RegisterByUU. Those two start a
     * further call whose callbacks come back here, hide the loader or reach onLoginSucceeded. validationState is
     * republished at the end even when a branch left it unchanged.
     */
    fun handleLoginError(entity: ErrorEntity) {
        when (entity) {
            is ErrorEntity.UserNoExist -> {
                eventLiveData.value = LoginEvent.Loading(false)
                validationState.fieldsCorrect = false
            }
            is ErrorEntity.InvalidEmail -> {
                eventLiveData.value = LoginEvent.Loading(false)
                validationState.mailCorrect = false
            }

            is ErrorEntity.ActivationPending -> {
                // Reads the fields stored by the last login() call, so this path needs login() to
                // have run first.
                val mail = loginState.mail
                val product = loginState.product
                sendMail.invokeWithFlag(mail, false, product,
                    onError = { it: ErrorEntity -> handleLoginError(it) },
                    onResult = { eventLiveData.value = LoginEvent.Loading(false) })
                // Published right after the mail request is issued; the loader is hidden only by
                // that request's result callback, and a send error re-enters this handler with the
                // new error.
                eventLiveData.value = LoginEvent.ActivationPending
            }

            is ErrorEntity.PwdInvalid -> {
                eventLiveData.value = LoginEvent.Loading(false)
                validationState.fieldsCorrect = false
            }

            is ErrorEntity.RegisterByRS -> {
                eventLiveData.value = LoginEvent.Loading(false)
                validationState.fieldsCorrect = false
            }

            is ErrorEntity.ActivateWithoutPwd -> {
                eventLiveData.value = LoginEvent.Loading(false)
                eventLiveData.value = LoginEvent.ActivateWithoutPassword
            }

            is ErrorEntity.RegisterByUU -> {
                val mail = loginState.mail
                val idSocial = loginState.idSocial
                val snuserid = loginState.snuserid
                val token = loginState.token
                // The attach call takes snuserid before idSocial. On success it takes the same
                // path as a normal social login.
                attachRs.attachSocial(mail, snuserid, idSocial, token,
                    { it: ErrorEntity -> handleLoginError(it) },
                    { onLoginSucceeded() })
            }

            is ErrorEntity.NotRegisterByRS -> {
                // The start of registration is tracked with the social provider id as its type,
                // before the sign-up data event goes out.
                analyticsManager.trackRegister(
                    eventName = "inicio_registro",
                    typeOfRegister = loginState.idSocial,
                    screenName = ClassNameHelper.nameOf(LoginViewModel2::class)
                )

                eventLiveData.value = LoginEvent.Loading(false)
                // All seven stored login fields are handed on so the screen can start
                // registration; snuserid fills the userId slot.
                eventLiveData.value = LoginEvent.NotRegisteredData(
                    loginState.birthday, loginState.mail, loginState.snuserid,
                    loginState.idSocial, loginState.token, loginState.product, loginState.origin
                )
            }

            else -> {
                eventLiveData.value = LoginEvent.Loading(false)
                eventLiveData.value =
                    LoginEvent.ShowError
            }
        }

        validationLiveData.value = validationState
    }

    /**
     * Hides the loader, publishes a fresh Login state, stores the logged and remember-me flags,
     * tracks the login by provider and marks the player as playing. postValue is used there, so
     * that last update lands later on the main thread.
     */
    private fun onLoginSucceeded() {
        eventLiveData.value = LoginEvent.Loading(false)
        loginLiveData.value = LoginState.Login()
        logged.setLogged(true)
        getSharedPreferences.setRemember(true)

        analyticsManager.trackLogin(AnalyticsManager.socialProvider(loginState.idSocial))
        profileLazy.value.isPlaying.postValue(true)
    }

    fun trackEvent(action: String, label: String, withName: Boolean) {
        analyticsManager.trackButtonClick(action, label, withName)
    }


    /**
     * A single instance that handleLoginError changes in place and republishes. validate()
     * publishes new instances and leaves this one untouched.
     */
    val validationState by lazy {
        LoginState.Validation()
    }

    /**
     * Holds the arguments of the last login() call; until then it is a default Login(). The error
     * paths and onLoginSucceeded read it.
     */
    val loginState by lazy {
        LoginState.Login()
    }

    fun login(
        birthday: String, mail: String, tokenSocial: String, snuserid: String,
        idSocial: String, product: String, origin: String
    ) {

        // The fields must be stored before the call below, because its callbacks read them back
        // from loginState.
        loginState.let {
            it.mail = mail
            it.snuserid = snuserid
            it.idSocial = idSocial
            it.token = tokenSocial
            it.birthday = birthday
            it.product = product
            it.origin = origin

        }
        eventLiveData.value = LoginEvent.Loading(true)
        login.loginWithSocial(
            mail, snuserid, idSocial, product, tokenSocial,
            { it: ErrorEntity -> handleLoginError(it) },
            { onLoginSucceeded() })
    }

    /**
     * Builds four positional flags: the first is true only for a non-empty password whose method
     * is not the shared PasswordTransformationMethod instance, the second marks an empty password,
     * the third an empty mail, the fourth both filled. Example: password "abc", mail "", masked
     * method gives (false, false, true, false).
     */
    fun validate(method: TransformationMethod, password: String, mail: String) {

        // In this branch the password is empty, so the last flag always comes out false.
        if (validationEmpty.isEmpty(password)) {
            validationLiveData.value = LoginState.Validation(
                false, true, validationEmpty.isEmpty(mail),
                !validationEmpty.isEmpty(password) &&
                        !validationEmpty.isEmpty(mail)
            )
        } else {
            validationLiveData.value = LoginState.Validation(
                !method.equals(PasswordTransformationMethod.getInstance()),
                false, validationEmpty.isEmpty(mail),
                !validationEmpty.isEmpty(password) &&
                        !validationEmpty.isEmpty(mail)
            )
        }
    }

}
