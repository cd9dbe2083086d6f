/*
 * Drives the unsubscribe screen. On creation it posts the user's name and the value it shows as
 * e-mail as InitialState, then asks CheckUserSubscriberUseCase about the user's subscription,
 * using the server id from UserIdRepository. The use-case callbacks turn results into
 * UnsubscribeEvent values on eventLiveData: an "ok" result becomes NoUnsubscribeText with the
 * subscription flag, and an error becomes ErrorState. sendUnregisterMail runs
 * UnregisterMailUseCase the same way. The four click handlers each emit a different event carrying
 * the same profile URL, so the screen tells them apart by event type.
 */
package com.nordetor.ser.presentation.screens.home.seryo.accountdeletion

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.unregister.CheckUserSubscriberUseCase
import app.unregister.UnregisterEntity
import app.unregister.UnregisterMailUseCase
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.login.LoginEntity
import app.preferences.PreferencesStore
import app.repository.UserIdRepository
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileViewModel
import org.koin.core.context.GlobalContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UnsubscribeProfileViewModel(
    checkSubscription: CheckUserSubscriberUseCase,
    private val unregisterMail: UnregisterMailUseCase,
    analyticsManager: AnalyticsManager,
    private val repository: UserIdRepository
): SERViewModel<UnsubscribeProfileState,
        UnsubscribeEvent>(analyticsManager = analyticsManager)
{
    /**
     * NONE skips locking. The first access is in init, so the store is fetched from the global
     * Koin container during construction.
     */
    private val userData: PreferencesStore by lazy<PreferencesStore>(LazyThreadSafetyMode.NONE) {
        GlobalContext.get().get<PreferencesStore>()
    }

    init {
        val eventSources = MutableLiveData<UnsubscribeProfileState>()
        liveDataSources.add(eventSources)

        val name = userData.name
        val email = userData.preferences.getServerId()
        // Posted before the subscription check starts, so the screen has the name and e-mail
        // before any result.
        eventSources.setValue(UnsubscribeProfileState.InitialState(name, email))

        // Runs in viewModelScope, so it is cancelled when the view model is cleared. The result
        // arrives only through the two callbacks.
        viewModelScope.launch {
            checkSubscription(
                repository.getServerId(),
                onSuccessListener = ::successSubscription,
                onErrorListener = ::errorSubscription
            )
        }
    }



    /**
     * Uses the same id source as the subscription check. A failure posts the same ErrorState as a
     * failed check.
     */
    fun sendUnregisterMail(){
        viewModelScope.launch {
            unregisterMail(
                repository.getServerId(),
                onSuccessListener = ::successSendMail,
                onErrorListener = ::errorSendMail
            )
        }
    }

    /**
     * The links of the options. Permissions, commercial communications, the newsletter and
     * product information are all managed on the user's web profile, which each link opens.
     */
    fun onPermissionsClick() {
        eventLiveData.setValue(UnsubscribeEvent.MyPerfilFile(EditProfileViewModel.PROFILE_URL))
    }

    fun onCommercialClick() {
        eventLiveData.setValue(UnsubscribeEvent.CommercialCommunications(EditProfileViewModel.PROFILE_URL))
    }

    fun onNewsletterClick() {
        eventLiveData.setValue(UnsubscribeEvent.NewsLetterProfile(EditProfileViewModel.PROFILE_URL))
    }

    fun onProductsClick() {
        eventLiveData.setValue(UnsubscribeEvent.ProductsNordetor(EditProfileViewModel.PROFILE_URL))
    }

    /**
     * The error detail is dropped, so the screen cannot tell which call failed.
     */
    private fun errorSubscription(error: ErrorEntity) {
        eventLiveData.setValue(UnsubscribeEvent.ErrorState)
    }

    /**
     * An empty result or a first value other than "ok" posts nothing, so the screen keeps the
     * initial state.
     */
    private fun successSubscription(entity: UnregisterEntity) {
        // The first result marks success, the third one carries the subscription flag
        if (entity.output.entity.result.isNotEmpty() && entity.output.entity.result[0] == "ok") {
            // toBoolean is true only for "true" in any case. For example, ["ok", x, "TRUE"] gives
            // true, while "yes" or "1" gives false.
            val isSubscribed = entity.output.entity.result[2].toString().toBoolean()
            eventLiveData.setValue(UnsubscribeEvent.NoUnsubscribeText(isSubscribed = isSubscribed))
        }
    }

    private fun errorSendMail(error: ErrorEntity) {
        eventLiveData.setValue(UnsubscribeEvent.ErrorState)
    }

    private fun successSendMail(entity: LoginEntity) {
    }
}
