package com.nordetor.ser.presentation.screens.register

import login.IsLoggedUseCase
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.register.PreferencesCRCL
import app.register.Register
import app.register.RegisterBase
import app.register.RegisterUseCase
import app.register.SocialRegisterCoroutine
import app.screen.SERViewModel
import login.LoginUseCase
import login.SendMail
import util.className
import com.nordetor.ser.presentation.entities.PreferencePrivacyViewEntity
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RegisterViewModel(
    registerRS: Register,
    private val registerRSCRCL: RegisterUseCase,
    val loginRs: LoginUseCase,
    preferences: RegisterBase,
    private val preferencesCRCL: PreferencesCRCL,
    val sendMail: SendMail,
    private val logged: IsLoggedUseCase,
    analyticsManager: AnalyticsManager
) : SERViewModel<CompleteDataState, ConsentState>(analyticsManager) {

    val registerData = MutableLiveData<CompleteDataState.Register>()
    val validationData = MutableLiveData<CompleteDataState.Validation>()

    /**
     * Holds the date and time at which the view model was created.
     */
    val calendar: Calendar = Calendar.getInstance()

    init {
        analyticsManager.run {
            section = "Onboarding"
        }
        // Both live data holders are registered in liveDataSources, which belongs to the base
        // SERViewModel.
        liveDataSources.apply {
            add(registerData)
            add(validationData)
        }
    }

    fun trackEvent(name: String, text: String?, closeable: Boolean) {
        analyticsManager.trackButtonClick(name, text ?: "", closeable, RegisterViewModel::class.className())
    }

    /**
     * The user id becomes the screen path, and that same value is reported as the page view.
     */
    fun setUserId(userId: String) {
        analyticsManager.screenPath = userId
        analyticsManager.trackPageView(analyticsManager.screenPath)
    }

    /**
     * Built on first access and then reused for the life of the view model.
     */
    val validation by lazy { CompleteDataState.Validation() }
    val register by lazy { CompleteDataState.Register() }
    @JvmName("validationState")
    fun getValidation() = validation
    @JvmName("registerState")
    fun getRegister() = register

    /** The registration use case, as the complete-data screen's continue click launches it. */
    val registerUseCase: RegisterUseCase
        get() = registerRSCRCL


    /** Fetches the consents offered for a birthday (the complete-data screen's date picker). */
    val preferencesCrcl: PreferencesCRCL
        get() = preferencesCRCL

    /**
     * The consents could not be had for the picked birthday. Birthday14 (too young) marks the
     * birthday invalid; every error is then shown through the registration state.
     */
    fun errorBirthday(error: ErrorEntity) {
        if (error is ErrorEntity.Birthday14) {
            validation.birthdayCorrect = false
            validation.enableButton = false
            validationData.value = validation
        }
        registerData.value = CompleteDataState.Register(false, register.product, register.origin, error)
    }

    /** The consents offered for the picked birthday become the form's two lists. */
    fun successPreferences(preferences: PreferencePrivacyViewEntity) {
        validation.listOp = preferences.listOpposition
        validation.listConst = preferences.listConsent
        validation.birthdayCorrect = true
        // Continue is enabled once the terms box is checked as well.
        validation.enableButton = validation.cbChecked
        validationData.value = validation
    }

    /**
     * Continue: sends the social registration with the form's data and the chosen consents. With
     * either list still empty (no birthday picked yet) the screen only shows its message.
     */
    fun continueAction() {
        if (validation.listConst.isEmpty() || validation.listOp.isEmpty()) {
            eventLiveData.setValue(ConsentState.Continue)
            return
        }
        // Skip shows the loading dialog while the registration runs.
        eventLiveData.setValue(ConsentState.Skip)
        trackEvent("Confirmar datos", "Confirmar datos", true)
        analyticsManager.trackRegister("pre_registro_ok", validation.idSocial, RegisterViewModel::class.className())

        // With nothing selected in either list, every consent gets selected.
        if (validation.listConst.none { it.selected } && validation.listOp.none { it.selected }) {
            validation.listConst.forEach { it.selected = true }
        }
        // The service takes the birthday in ISO order: "07/03/1990" becomes "1990-03-07".
        val birthDate = runCatching {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(validation.birthday)
        }.getOrNull()?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it) }.orEmpty()

        // The selected ids joined with "_", consents first; "robinson", "titular" and "robinson3"
        // travel as their own flags instead.
        val accessIds = (validation.listConst.filter {
            it.selected && !it.idAuto.equals("robinson", true) && !it.idAuto.equals("titular", true)
        } + validation.listOp.filter {
            it.selected && !it.idAuto.equals("robinson3", true)
        }).joinToString("_") { it.idAuto }
        fun flag(list: List<PreferencesPrivacy>, id: String) =
            if (list.any { it.idAuto.equals(id, true) && it.selected }) "1" else "0"

        if (!registerRSCRCL.validator.isValid(validation.mail)) {
            registerRSCRCL.launch { errorRegister(ErrorEntity.InvalidEmail) }
            return
        }
        registerRSCRCL.launch {
            SocialRegisterCoroutine(
                registerRSCRCL, validation.mail, birthDate, validation.snuserid, validation.idSocial,
                validation.token, accessIds, flag(validation.listConst, "robinson"),
                flag(validation.listOp, "robinson3"), flag(validation.listConst, "titular"),
                register.product, register.origin, ::errorRegister, ::successRegister
            )()
        }
    }

    /** Skip: the privacy preferences screen opens with both lists, to choose them one by one. */
    fun skipAction() {
        eventLiveData.setValue(ConsentState.Configure(validation.listConst, validation.listOp))
        trackEvent("inicio configuración", "inicio configuración", true)
    }

    /** The registration failed: the loading dialog closes and the screen shows the error. */
    fun errorRegister(error: ErrorEntity) {
        eventLiveData.setValue(ConsentState.Dismiss())
        registerData.value = CompleteDataState.Register(false, register.product, register.origin, error)
    }

    /**
     * The account exists: the loading dialog closes, the welcome mail goes out (its own result
     * changes nothing on screen) and the user is logged in.
     */
    @Suppress("UNUSED_PARAMETER")
    fun successRegister(empty: Empty) {
        eventLiveData.setValue(ConsentState.Dismiss())
        sendMail(validation.mail, "sendMailBienvenida", register.product, {}, {})
        analyticsManager.trackRegister("registro_ok", validation.idSocial, RegisterViewModel::class.className())
        handleRegistered()
    }

    companion object {
        @JvmStatic
        fun RegisterViewModel.handleRegistered() {
            logged.setLogged(true)
            // Reject moves the screen on (the flow closes, or the station choice opens); the
            // screen has no use for Accept.
            eventLiveData.setValue(ConsentState.Reject)
            AnalyticsManager.socialProvider(validation.idSocial).apply {
                this@handleRegistered.analyticsManager.trackLogin(this)
            }
        }
    }
}
