package com.nordetor.ser.presentation.screens.home.seryo

import login.IsLoggedUseCase
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.config2.BottomNavigationConfig
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import login.ObserveLogIn
import login.ObserveLogOut
import app.preferences.PreferencesStore
import app.screen.SERViewModel
import org.koin.core.context.GlobalContext

/**
 * Publishes login state through initialState and sticky, and the logged-in to logged-out
 * transition as an event.
 */
class SerYoViewModel constructor(
    private val observeLogin: ObserveLogIn,
    private val observeLogout: ObserveLogOut,
    analyticsManager: AnalyticsManager,
    private val logged: IsLoggedUseCase
) : SERViewModel<SerYoState, SeryoState>(analyticsManager) {

    private val initialState = MutableLiveData<SerYoState.InitialState>()
    private val sticky = MutableLiveData<SerYoState.Sticky>()
    val loginStateDelegate: PreferencesStore by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<PreferencesStore>()
    }
    val logoutStateDelegate: BottomNavigationConfig by lazy(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<BottomNavigationConfig>()
    }
    override fun isEnabled(): Boolean {
        return false
    }

    init {
        liveDataSources.add(initialState)
        liveDataSources.add(sticky)
        observeLogin.launch { observeLogin.observe().collect { resultObservingLogin() } }
        observeLogout.launch { observeLogout.observe().collect { resultObservingLogout() } }
    }

    /**
     * Nickname and e-mail are read from preferences when the login is observed (the header shows
     * the nickname's first letter, or the e-mail's without one), and the state is always marked
     * logged in.
     */
    private fun resultObservingLogin() {
        val userName = loginStateDelegate.name
        val userEmail = loginStateDelegate.preferences.getServerId()
        initialState.value = SerYoState.InitialState(true, userName, userEmail)
    }

    private fun resultObservingLogout() {
        // The event fires only when a stored state says logged in; a logout with no prior state or
        // while already logged out emits nothing.
        if (initialState.value?.loggedIn == true) {
            eventLiveData.value = SeryoState.SeryoOptionFour.INSTANCE
        }
        initialState.value = SerYoState.InitialState(false, "", "")
    }

    /** The header opens the login (origin "POD") while the user is logged out. */
    fun onLoginLayoutClicked() {
        if (!logged.repository.isLogged()) {
            eventLiveData.value = SeryoState.SeryoOptionOne.INSTANCE
        }
    }

    /** The login button opens the login (origin "INT") while the user is logged out. */
    fun onLoginButtonClicked() {
        if (!logged.repository.isLogged()) {
            eventLiveData.value = SeryoState.SeryoOptionTwo.INSTANCE
        }
    }

    /** Asks the screen to show its sticky ad again. */
    fun requestSticky() {
        sticky.value = SerYoState.Sticky
    }

    override fun onCleared() {
        super.onCleared()
        // Stops both observers so no callback writes state after the ViewModel is cleared.
        observeLogin.coroutineContext.cancel(null)
        observeLogout.coroutineContext.cancel(null)
    }
}
