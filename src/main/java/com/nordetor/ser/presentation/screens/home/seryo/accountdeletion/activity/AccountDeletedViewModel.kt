/*
 * Supplies the deletion screen's data and results: at creation it pushes an initial state built
 * from the stored server id and name, and its two callbacks, passed in by the activity to
 * userRelease, turn the outcome into a ShowErrorMessage or Deleted event.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.preferences.PreferencesStore
import app.repository.UserSessionRepository
import app.screen.SERViewModel
import app.unregister.UserReleaseUseCase
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import org.koin.core.component.inject

class AccountDeletedViewModel(
    analyticsManager: AnalyticsManager,
    val userRelease: UserReleaseUseCase,
    val loginRepository: UserSessionRepository,
) : SERViewModel<AccountDeletedState, AccountDeletedTransition>(
    analyticsManager
) {
    /**
     * Resolved lazily through Koin, separately from the constructor dependencies.
     */
    private val sessionHolder by inject<PreferencesStore>()

    init {
        // Registered in liveDataSources before the value is set, so the activity receives the
        // initial state.
        MutableLiveData<AccountDeletedState>().apply {
            liveDataSources.add(this)
            setValue(
                AccountDeletedState.InitialState(
                    email = sessionHolder.preferences.getServerId(),
                    nickname = sessionHolder.name
                )
            )
        }
    }

    fun errorUserRelease(error: ErrorEntity) {
        // The error details are not used; every failure shows the same generic banner.
        eventLiveData.setValue(AccountDeletedTransition.ShowErrorMessage)
    }

    fun successUserRelease(login: LoginEntity) {
        // Emits Deleted with its default code, whatever the login result holds.
        eventLiveData.setValue(AccountDeletedTransition.Deleted())
    }
}
