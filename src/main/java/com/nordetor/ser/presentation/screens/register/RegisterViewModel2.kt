/*
 * Runs the registration screen: the form's listeners change one shared Validation object, which is
 * republished through validationState, and the consent lists in it are turned into a joined
 * consent string and separate "1"/"0" flags. A social sign-up goes through startLogin, which
 * stores the credentials in loginData and registerData before calling loginWithSocial, because
 * errorLogin, successLogin and the attach callbacks read those stored values back. A sign-up by
 * mail goes to registerCRCL instead. Results reach the screen as events on eventLiveData, and most
 * outcome paths post Loading(false) before their result event.
 */
package com.nordetor.ser.presentation.screens.register

import login.IsLoggedUseCase
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.register.PreferencesCRCL
import app.register.RegisterBase
import app.register.RegisterUseCase as RegisterCRCLUseCase
import app.register.RegisterUseCase
import app.register.registerCrclInvokeLambda
import ads.ReceiverFunctionAdapter
import app.screen.SERViewModel
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import util.className
import java.util.Calendar
import login.AttachRSUseCase
import login.LoginUseCase
import login.SendMail
import validation.LoginSessionRepository
import settings.player.StreamingPreferences

class RegisterViewModel2(
    register: RegisterUseCase,
    private val registerCRCL: RegisterCRCLUseCase,
    preferences: RegisterBase,
    val birthdayUseCase: PreferencesCRCL,
    val sendMail: SendMail,
    private val login: LoginUseCase,
    private val attachRs: AttachRSUseCase,
    private val logged: IsLoggedUseCase,
    analyticsManager: AnalyticsManager,
    private val getSharedPreferences: StreamingPreferences,
    private val validationEmpty: LoginSessionRepository
) : SERViewModel<RegisterState, RegisterViewState>(analyticsManager) {

    /**
     * Set only by successAttach, with success true and the product and origin stored in
     * registerData.
     */
    val registerState: MutableLiveData<RegisterState.Register> = MutableLiveData()
    /**
     * Published by updateValidation, errorBirthday and successPreferences, each time with the same
     * validation instance.
     */
    val validationState: MutableLiveData<RegisterState.Validation> = MutableLiveData()
    /**
     * successLogin sets a fresh, empty LoginRS here once a social login succeeds.
     */
    val loginState: MutableLiveData<RegisterState.LoginRS> = MutableLiveData()

    /**
     * The three live data are added to the base class's liveDataSources, and the analytics section
     * is set before any tracking call this view model makes.
     */
    init {
        analyticsManager.section = "Onboarding"
        liveDataSources.add(registerState)
        liveDataSources.add(validationState)
        liveDataSources.add(loginState)
    }

    /** The birthday picked in the form's date picker; it starts at the view model's creation time. */
    val birthdayCalendar: Calendar = Calendar.getInstance()
    /**
     * Lazy, so there is one instance for the view model's lifetime; listeners mutate it in place
     * and the same reference is posted again.
     */
    val validation: RegisterState.Validation by lazy { RegisterState.Validation() }
    /**
     * Holds the social credentials that startLogin writes and that errorLogin, successLogin and
     * the attachSocial call read.
     */
    private val loginData: RegisterState.LoginRS by lazy { RegisterState.LoginRS() }
    /**
     * Its product and origin are written by startLogin and register, then forwarded in
     * RegisterData and in the state that successAttach publishes.
     */
    val registerData: RegisterState.Register by lazy { RegisterState.Register() }

    // A social login that fails may still be completed by attaching the account or starting a registration
    fun errorLogin(error: ErrorEntity) {
        when (error) {
            is ErrorEntity.RegisterByUU -> attachRs.attachSocial(
                loginData.mail,
                loginData.snUserId,
                loginData.idSocial,
                loginData.token,
                ::errorAttach,
                ::successAttach
            )
            is ErrorEntity.ActivationPending -> {
                // For an account pending activation, the loading indicator is switched off first
                // and the screen is then told to offer a retry.
                val actionRetryPlay = RegisterViewState.Loading(false)
                eventLiveData.setValue(actionRetryPlay)
                val retry = RegisterViewState.Retry
                eventLiveData.setValue(retry)
            }
            is ErrorEntity.NotRegisterByRS -> {
                // The registration start is tracked with the stored social id. The stored login
                // data, together with the product and origin, is then handed to the screen as
                // RegisterData.
                val idSocial = loginData.idSocial
                val init = "inicio_registro"
                analyticsManager.trackRegister(
                    init,
                    idSocial,
                    RegisterViewModel::class.className()
                )
                val actionLoadingOff = RegisterViewState.Loading(false)
                eventLiveData.setValue(actionLoadingOff)
                val data = RegisterViewState.RegisterData(
                    loginData.birthday,
                    loginData.mail,
                    loginData.snUserId,
                    loginData.idSocial,
                    loginData.token,
                    registerData.product,
                    registerData.origin
                )
                eventLiveData.setValue(data)
            }
            else -> {
                // Any other login error switches loading off and ends as Cancelled.
                val actionLoadingOff = RegisterViewState.Loading(false)
                eventLiveData.setValue(actionLoadingOff)
                val cancelled = RegisterViewState.Cancelled
                eventLiveData.setValue(cancelled)
            }
        }
    }

    /**
     * A RegisteredUser error from attachSocial reaches the screen as Success. Every other error
     * reaches it as Cancelled.
     */
    private fun errorAttach(error: ErrorEntity) {
        val actionLoadingOff = RegisterViewState.Loading(false)
        eventLiveData.setValue(actionLoadingOff)
        when (error) {
            is ErrorEntity.RegisteredUser -> {
                val success = RegisterViewState.Success
                eventLiveData.setValue(success)
            }
            else -> {
                val cancelled = RegisterViewState.Cancelled
                eventLiveData.setValue(cancelled)
            }
        }
    }

    /**
     * Marks the user as logged in and remembered, then tracks the login under the provider that
     * AnalyticsManager.socialProvider derives from the stored idSocial.
     */
    @Suppress("UNUSED_PARAMETER")
    fun successLogin(empty: Empty) {
        val actionLoadingOff = RegisterViewState.Loading(false)
        eventLiveData.setValue(actionLoadingOff)
        loginState.setValue(RegisterState.LoginRS())
        logged.setLogged(true)
        getSharedPreferences.setRemember(true)
        val idSocial = loginData.idSocial
        val social = AnalyticsManager.socialProvider(idSocial)
        analyticsManager.trackLogin(social)
    }

    /**
     * Reached after attachSocial succeeds. It publishes a successful Register state that carries
     * no error and uses registerData's product and origin.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun successAttach(empty: Empty) {
        val actionLoadingOff = RegisterViewState.Loading(false)
        eventLiveData.setValue(actionLoadingOff)
        registerState.setValue(RegisterState.Register(true, null, registerData.product, registerData.origin))
    }

    /**
     * Null ids or names are sent as empty strings.
     */
    fun trackClick(elementId: String?, elementName: String?, isLogged: Boolean) {
        val clase = RegisterViewModel::class.className()
        analyticsManager.trackButtonClick(elementId ?: "", elementName ?: "", isLogged, clase)
    }

    /**
     * Only these four flags decide the button. For example, with mailEmpty false, passwordEmpty
     * false, passwordRepeatEmpty true and cbChecked true, the button stays disabled.
     */
    fun updateValidation() {
        validation.enableButton = (!validation.mailEmpty
                && !validation.passwordEmpty
                && !validation.passwordRepeatEmpty
                && validation.cbChecked)

        validationState.setValue(validation)
    }

    /**
     * Joins the idAuto of each selected entry with "_", taking consentList first and then
     * oppositeList. The ids "robinson" and "titular" are skipped in the first list and "robinson3"
     * in the second, ignoring case, because the flag methods report them. For example, selected
     * [a, Robinson, b] and [c] give "a_b_c". If nothing is selected the result is empty.
     */
    fun selectedConsents(): String {
        var consent = ""

        for (privacy in validation.consentList)
            if (!privacy.idAuto.equals("robinson", true) && !privacy.idAuto.equals("titular", true) && privacy.selected)
                consent += (if (consent.isEmpty()) privacy.idAuto else "_" + privacy.idAuto)

        for (opposite in validation.oppositeList)
            if (!opposite.idAuto.equals("robinson3", true) && opposite.selected)
                consent += (if (consent.isEmpty()) opposite.idAuto else "_" + opposite.idAuto)

        return consent
    }

    /**
     * Returns "1" if any selected consent has idAuto "robinson", ignoring case, and "0" otherwise,
     * including for an empty list.
     */
    fun robinsonFlag(): String {
        for (privacy in validation.consentList)
            if (privacy.idAuto.equals("robinson", true) && privacy.selected) {
                return "1"
            }
        return "0"
    }

    /**
     * Works like robinsonFlag, but looks for "robinson3" in the opposition list.
     */
    fun robinson3Flag(): String {
        for (opposite in validation.oppositeList)
            if (opposite.idAuto.equals("robinson3", true) && opposite.selected) {
                return "1"
            }
        return "0"
    }

    /**
     * Works like robinsonFlag, but looks for "titular" in the consent list.
     */
    fun titularFlag(): String {
        for (privacy in validation.consentList)
            if (privacy.idAuto.equals("titular", true) && privacy.selected) {
                return "1"
            }
        return "0"
    }

    /**
     * Stores everything before calling loginWithSocial, because its callbacks read loginData and
     * registerData. A null idSocial is kept as "", and that normalised value is what gets sent.
     */
    fun startLogin(
        birthday: String,
        mail: String,
        tokenSocial: String,
        snuserid: String,
        idSocial: String?,
        prod: String,
        origin: String
    ) {
        loginData.mail = mail
        loginData.snUserId = snuserid
        loginData.idSocial = idSocial ?: ""
        loginData.token = tokenSocial
        loginData.birthday = birthday
        registerData.product = prod
        registerData.origin = origin

        // The loading indicator is switched on here, and the outcome handlers switch it off later.
        val actionLoadingOn = RegisterViewState.Loading(true)
        eventLiveData.setValue(actionLoadingOn)

        login.loginWithSocial(mail, snuserid, loginData.idSocial, registerData.product, tokenSocial, ::errorLogin, ::successLogin)
    }

    /**
     * A null path is stored as "", and the page view is tracked with the stored value.
     */
    fun setScreen(screenPath: String?) {
        analyticsManager.screenPath = screenPath ?: ""
        analyticsManager.trackPageView(analyticsManager.screenPath)
    }

    /** The form's single validation state: the screen's listeners change it and republish it. */
    fun validationState(): RegisterState.Validation = validation

    /** Where the screen republishes the validation state; its observers render it. */
    val stateLiveData: MutableLiveData<RegisterState.Validation>
        get() = validationState

    /** The checks of the form's fields. */
    val loginSessionRepository: LoginSessionRepository
        get() = validationEmpty

    /*
     * The password fields' text watchers set their flags on validationState: these hand them to
     * the form's single validation state, which updateValidation then publishes.
     */
    var MutableLiveData<RegisterState.Validation>.passwordEmpty: Boolean
        get() = validation.passwordEmpty
        set(value) { validation.passwordEmpty = value }
    /**
     * These are member extensions, and their receiver is ignored. Any MutableLiveData of
     * Validation, used where this view model is in scope, reads and writes this view model's
     * validation, and nothing is posted until a publisher runs.
     */
    var MutableLiveData<RegisterState.Validation>.passwordRepeatEmpty: Boolean
        get() = validation.passwordRepeatEmpty
        set(value) { validation.passwordRepeatEmpty = value }
    var MutableLiveData<RegisterState.Validation>.passwordEquals: Boolean
        get() = validation.passwordEquals
        set(value) { validation.passwordEquals = value }
    var MutableLiveData<RegisterState.Validation>.passVisible: Boolean
        get() = validation.passVisible
        set(value) { validation.passVisible = value }
    var MutableLiveData<RegisterState.Validation>.passRepeatVisible: Boolean
        get() = validation.passRepeatVisible
        set(value) { validation.passRepeatVisible = value }

    /** The app's stored preferences (the "remember me" flag, first launch). */
    val preferencesRepository: StreamingPreferences
        get() = getSharedPreferences

    /**
     * A social registration (a provider token in [idToken]; [password] then names the provider
     * and [snUserId] is the provider's user id) first tries the provider's login: an account that
     * does not exist yet continues on the data-completion screen (errorLogin). A registration by
     * mail is sent (userAdd) with the birthday of the form; then the activation mail is asked for,
     * or the refusal is shown on the form.
     */
    fun register(
        mail: String,
        password: String,
        idToken: String,
        snUserId: String,
        @Suppress("UNUSED_PARAMETER") clientId: String,
        product: String,
        origin: String
    ) {
        // A non-empty token selects the social path. The password argument fills startLogin's
        // idSocial parameter, and the birthday comes from the form's validation.
        if (idToken.isNotEmpty()) {
            startLogin(validation.birthday, mail, idToken, snUserId, password, product, origin)
        } else {
            // Mail and password are kept in validation, and product and origin in registerData,
            // before the request is launched.
            validation.mail = mail
            validation.password = password
            registerData.product = product
            registerData.origin = origin
            registerCRCL.launch {
                // The five empty strings fill the remaining arguments, and both
                // ReceiverFunctionAdapter instances wrap this view model for the call.
                registerCRCL.registerCrclInvokeLambda(mail, validation.birthday, "", "", "", "", "", product, origin,
                    ReceiverFunctionAdapter(this@RegisterViewModel2, 18), ReceiverFunctionAdapter(this@RegisterViewModel2, 17))
            }
        }
    }

    /** The consents could not be had for the picked birthday: the field shows the birthday error. */
    @Suppress("UNUSED_PARAMETER")
    fun errorBirthday(error: ErrorEntity) {
        // The consent lists are left as they were. Only the birthday flag changes, and it is
        // republished.
        validation.birthdayCorrect = false
        validationState.setValue(validation)
    }

    /** The consents offered for the picked birthday become the form's lists. */
    fun successPreferences(preferences: PreferencePrivacyViewEntity) {
        // Both lists are replaced wholesale, so earlier selections are kept only if the new lists
        // carry them.
        validation.consentList = preferences.listConsent
        validation.oppositeList = preferences.listOpposition
        validation.birthdayCorrect = true
        validationState.setValue(validation)
    }

    fun trackScreen(screenName: String) {
        analyticsManager.trackScreen(screenName)
    }

    /**
     * Tags the click with this class's name. closeable fills the boolean slot that trackClick
     * fills with isLogged.
     */
    fun trackEvent(name: String, text: String, closeable: Boolean) {
        analyticsManager.trackButtonClick(name, text, closeable, RegisterViewModel2::class.className())
    }
}
