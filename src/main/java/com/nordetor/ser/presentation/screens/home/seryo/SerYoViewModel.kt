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
import app.screen.SERViewModel as BaseViewModel
import org.koin.core.context.GlobalContext

/**
 * Publishes login state through initialState and sticky, and the logged-in to logged-out
 * transition as an event.
 */
internal class SerYoViewModel constructor(
    private val observeLogin: ObserveLogIn,
    private val observeLogout: ObserveLogOut,
    private val analyticsManager: AnalyticsManager,
    private val logged: IsLoggedUseCase
) : BaseViewModel<SerYoState, SeryoState>(analyticsManager) {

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
        observeLogin.launch { observeLogin.observe(::resultObservingLogin) }
        observeLogout.launch { observeLogout.observe(::resultObservingLogout) }
    }

    /**
     * Name and avatar are read from preferences when the login is observed, and the state is
     * always marked logged in.
     */
    private fun resultObservingLogin() {
        val userName = loginStateDelegate.getUserName()
        val userAvatar = loginStateDelegate.userProfile.getAvatarUrl()
        initialState.value = SerYoState.InitialState(true, userName, userAvatar)
    }

    private fun resultObservingLogout() {
        // The event fires only when a stored state says logged in; a logout with no prior state or
        // while already logged out emits nothing.
        if (initialState.value?.isLogin == true) {
            eventLiveData.value = SeryoState.SeryoOptionFour
        }
        initialState.value = SerYoState.InitialState(false, "", "")
    }


    override fun onCleared() {
        super.onCleared()
        // Stops both observers so no callback writes state after the ViewModel is cleared.
        observeLogin.job?.cancel(null)
        observeLogout.coroutineContext.cancel(null)
    }
}
