/*
 * Backs the edit-profile screen. On construction it reads the nickname, the server id and the
 * stored birthday into a single InitialState, then starts watching for logout. User actions are
 * answered with EditProfileEvent values on eventLiveData: taps emit OpenUrl, a birthday change
 * goes through register and emits Refresh or RetryLoad, and an observed logout emits LoggedOut.
 * onCleared cancels the logout observer's child coroutines, so LoggedOut is not sent to a cleared
 * model.
 */
package com.nordetor.ser.presentation.screens.home.seryo.profile

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.cancelChildren
import app.di.ComponentProvider
import login.ObserveLogOut
import login.UserLogOut
import app.preferences.PreferencesStore
import app.register.Register
import app.register.registerInvokeLambda
import app.screen.SERViewModel
import app.repository.UserIdRepository
import java.text.SimpleDateFormat
import java.util.Calendar

class EditProfileViewModel(
    private val logOut: UserLogOut,
    private val observeLogout: ObserveLogOut,
    analyticsManager: AnalyticsManager,
    private val register: Register,
    val userIdPreference: UserIdRepository,
) : SERViewModel<EditProfileState, EditProfileEvent>(analyticsManager) {

    /**
     * The unsynchronized lazy is first read inside init, on the thread that builds the view model.
     */
    private val sessionProvider: PreferencesStore by lazy(LazyThreadSafetyMode.NONE) {
        ComponentProvider.get().registry.rootScope.get(null, PreferencesStore::class, null)
    }

    init {
        val screenState = MutableLiveData<EditProfileState>()
        liveDataSources.add(screenState)

        // The email field is filled from the server id, not from a separate email preference.
        val email = sessionProvider.preferences.getServerId()
        // getString may return null, so a missing birthday becomes an empty string.
        val birthday = sessionProvider.preferences.preferences.getString("birthday", "") ?: ""
        val name = sessionProvider.name
        screenState.setValue(
            EditProfileState.InitialState(
                nickname = name,
                email = email,
                birthday = birthday,
            ),
        )

        observeLogout.start(::resultObservingLogout)
    }

    fun logout() {
        // The result does not come back here; the screen learns of it through the observer started
        // in init.
        logOut()
    }

    /** The guest's link opens the web profile, where the account is managed. */
    fun onLinkClick() {
        eventLiveData.setValue(EditProfileEvent.OpenUrl(PROFILE_URL))
    }

    /** A guest's nickname is edited on the web profile too, so its tap opens it. */
    fun onNicknameClick() {
        eventLiveData.setValue(EditProfileEvent.OpenUrl(PROFILE_URL))
    }

    /** Likewise the phone number: its tap opens the web profile. */
    fun onPhoneClick() {
        eventLiveData.setValue(EditProfileEvent.OpenUrl(PROFILE_URL))
    }

    /**
     * Sends the new birthday (userModify). Once saved it is stored with the user's data and the
     * screen refreshes; a failure asks to retry.
     */
    fun updateBirthDate(birthDate: String) {
        register.launch {
            // The value passed to onNext, not birthDate, is what gets stored, and it is written
            // with apply, which does not wait for the disk write.
            register.registerInvokeLambda(
                userIdPreference.getUserId(),
                birthDate,
                onNext = { saved ->
                    userIdPreference.editor.putString("birthday", saved).apply()
                    eventLiveData.setValue(EditProfileEvent.Refresh)
                },
                onError = { eventLiveData.setValue(EditProfileEvent.RetryLoad) }
            )
        }
    }

    private fun resultObservingLogout() {
        eventLiveData.setValue(EditProfileEvent.LoggedOut)
    }

    override fun onCleared() {
        super.onCleared()
        // Only child jobs are cancelled, and the observer's own context stays usable.
        observeLogout.coroutineContext.cancelChildren()
    }

    companion object {

        const val PROFILE_URL = "https://usuarios.radio.example/perfil/?v=pf"

        /**
         * Mutates the caller's calendar, and the month is zero-based, so month 0 prints as 01.
         * Hours, minutes and seconds are zeroed, but milliseconds are not.
         */
        fun formatDate(calendar: Calendar, year: Int, month: Int, day: Int, isISOFormat: Boolean): String {
            calendar.set(year, month, day, 0, 0, 0)
            val currentCalendarDate = calendar.time
            // True puts the year first and false puts the day first. A new formatter is built on
            // each call, using the default locale and time zone.
            val dateFormat = if (isISOFormat) SimpleDateFormat("yyyy/MM/dd") else SimpleDateFormat("dd/MM/yyyy")
            return dateFormat.format(currentCalendarDate)
        }
    }

}
