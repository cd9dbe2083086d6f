/*
 * Routes the app from its splash screen to the next screen by posting FakeSplashTransition events
 * to eventLiveData. Creation starts the splash-ad observation and a one-shot connectivity check.
 * When the device is online, an anonymous login runs, and on success goToHomeOrWelcome either
 * auto-logs a remembered user through loadUser or falls through to finishSplash. Both routes wait
 * 2000 ms before posting Home or Welcome, which nextScreen chooses from the firstLaunch
 * preference. The one-shot check stores its result in showErrorOnFailure, which later decides
 * whether a failed auto-login posts an error.
 */
package com.nordetor.ser.presentation.screens.fakeSplash

import app.ads3.ObserveSplashAds
import app.callbacks2.CallbackDispatcher
import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.AnonymousLoginUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.serdata.entities.Empty
import com.nordetor.serdata.entities.ErrorEntity
import confirmsplash.ConfirmSplashUseCase
import app.followed.ObserveDidomiConfig
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import live.RefreshLive
import logging.Logger
import login.LoginDependencies
import login.LoginUseCase
import app.network.NetworkStatusObserver
import app.pushnotifications.ObserveCommonNotifications
import app.pushnotifications.PushManagerHolder
import org.koin.core.context.GlobalContext
import settings.player.StreamingPreferences
import app.radio2.GetCurrentRadioStation
import login.IsLoggedUseCase
import app.download3.AudioSettingsHolder
import app.download3.UpdateConfirmDownloadConfig
import app.download3.UpdateMaxSizeMemoryConfig
import app.download3.UpdateOnlyWifiConfig
import app.download.DownloadPreferences as MaxSizeConfig
import domain.delay.DelayUseCase
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import app.preferences.PreferencesStore
import app.screen.SERViewModel as StateViewModel

/**
 * anonymousLogin and analyticsManager are plain constructor parameters, not properties, so
 * anonymousLogin is reachable only from the init block.
 */
class FakeSplashViewModel(
    anonymousLogin: AnonymousLoginUseCase,
    private val observeNetworkStatus: NetworkStatusObserver,
    private val getCurrentRadioStation: GetCurrentRadioStation,
    val getSharedPreferences: StreamingPreferences,
    private val user: PreferencesStore,
    private val login: LoginUseCase,
    private val delay: DelayUseCase,
    val confirmSplash: ConfirmSplashUseCase,
    private val observeSplashAds: ObserveSplashAds,
    analyticsManager: AnalyticsManager,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val shouldRefreshLive: RefreshLive
) : StateViewModel<FakeSplashFragmentState, FakeSplashTransition>(analyticsManager) {

    /**
     * Stays null until a caller sets it, and registerDeviceNotifications does nothing while it is
     * null.
     */
    var notifications: List<NotificationEntity>? = null
    /**
     * Written by each one-shot connectivity check, as true when connected. Read only by
     * failureAutoLogin. The ongoing observation never changes it.
     */
    var showErrorOnFailure = false

    // Dependencies resolved lazily from the global Koin context
    private val isLogged: IsLoggedUseCase by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<IsLoggedUseCase>() }
    /**
     * Each of these is resolved from Koin on its first access, by whichever thread gets there
     * first, because LazyThreadSafetyMode.NONE adds no locking. A missing Koin definition
     * therefore fails at that access, not at construction.
     */
    private val loginDependencies: LoginDependencies by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<LoginDependencies>() }
    private val audioSettingsHolder: AudioSettingsHolder by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<AudioSettingsHolder>() }
    private val updateConfirmDownloadConfig: UpdateConfirmDownloadConfig by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<UpdateConfirmDownloadConfig>() }
    private val updateOnlyWifiConfig: UpdateOnlyWifiConfig by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<UpdateOnlyWifiConfig>() }
    val updateMaxSizeMemoryConfig: UpdateMaxSizeMemoryConfig by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<UpdateMaxSizeMemoryConfig>() }
    private val maxSizeConfig: MaxSizeConfig by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<MaxSizeConfig>() }
    val observeDidomiConfig: ObserveDidomiConfig by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<ObserveDidomiConfig>() }
    private val observeCommonNotifications: ObserveCommonNotifications by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<ObserveCommonNotifications>() }
    private val pushManagerHolder: PushManagerHolder by lazy(LazyThreadSafetyMode.NONE) { GlobalContext.get().get<PushManagerHolder>() }

    init {
        val state = MutableLiveData<FakeSplashFragmentState>()
        try {
            log("addStates try")
            // An exception while registering the state source is logged and swallowed, so
            // construction still goes on to the ad and network setup.
            liveDataSources.add(state)
        } catch (e: Exception) {
            log("addStates catch")
        }
        // The splash ad set up in the ads settings: a valid one is shown (and its confirmation
        // sent) while the route below goes on; none, or an expired one, is only logged.
        observeSplashAds.observe({ log("failureSplashAds $it") }) { CallbackDispatcher(this, 16)(it) }
        // Only a connected one-shot result reaches the anonymous login. Its success hands over to
        // goToHomeOrWelcome, and its failure posts AnonymousLoginError instead.
        checkConnection(false) {
            anonymousLogin.invoke(onError = { eventLiveData.postValue(FakeSplashTransition.AnonymousLoginError) }) { goToHomeOrWelcome() }
        }
        // Reset on every creation, whatever the connectivity result.
        RefreshLive.station = "NO_STATION"
        log("checkConnection2")
        // The ongoing observation gets an empty action and ignores disconnections, so its
        // callbacks post no transition and change no field here.
        checkConnection(true) {}
    }

    override fun isEnabled(): Boolean = false

    /**
     * The action runs only when connected is true. A one-shot check that finds no connection
     * sends the user to the offline mode; the ongoing observation ignores disconnections. The
     * one-shot answer also decides whether a failed auto-login shows an error.
     */
    private fun checkConnection(observe: Boolean, action: () -> Unit) {
        log("checkConnection observe $observe")
        // Example: a one-shot callback with connected=false stores false in showErrorOnFailure,
        // skips the action and posts OfflineMode. With observe=true and connected=false, nothing
        // happens.
        observeNetworkStatus.observeStatus(observe) { connected ->
            if (!observe) showErrorOnFailure = connected
            if (connected) {
                action()
            } else if (!observe) {
                log("checkConnection when else")
                // Posted instead of running the action, so the offline route replaces the whole
                // login flow for that check.
                eventLiveData.postValue(FakeSplashTransition.OfflineMode(PodcastListViewEntry.PodcastList(2131952676, true, true)))
            }
        }
    }

    /**
     * Home once the onboarding is done (it stores firstLaunch) or a remembered user logged in
     * again; the welcome otherwise.
     */
    private fun nextScreen(loggedIn: Boolean): FakeSplashTransition =
        if (loggedIn || user.preferences.preferences.getBoolean("firstLaunch", false)) FakeSplashTransition.Home
        else FakeSplashTransition.Welcome

    fun finishSplash() {
        // Runs in viewModelScope, so clearing the view model during the wait cancels the coroutine
        // and no transition is posted.
        viewModelScope.launch {
            log("finishSplash1")
            kotlinx.coroutines.delay(2000L)
            // After the 2000 ms wait this is a one-shot check. If the device is not connected at
            // that moment, the offline mode is chosen instead.
            checkConnection(false) {
                // nextScreen(false) reads firstLaunch, which defaults to false when absent. A
                // store with no flag gets Welcome; one with firstLaunch=true gets Home.
                eventLiveData.postValue(nextScreen(false))
            }
            log("finishSplash2")
        }
    }

    /**
     * Called in this class only from the anonymous login's success callback. It reads the remember
     * flag from the streaming preferences and the user id from the user store.
     */
    fun goToHomeOrWelcome() {
        if (!getSharedPreferences.storage.preferences.getBoolean("remember", false)) {
            log("goToHomeOrWelcome not getIsRemember")
            loginDependencies.update(false)
        }
        // Example: remember=true with userId "" falls through to finishSplash, just like
        // remember=false, but without the loginDependencies update.
        if (getSharedPreferences.storage.preferences.getBoolean("remember", false)) {
            if (user.preferences.getUserId() != "") {
                val userIdRepository = user.preferences
                log("goToHomeOrWelcome if " + userIdRepository.getUserId())
                // The bound method references keep this instance, so both callbacks act on this
                // view model's fields whenever loadUser reports.
                login.loadUser(
                    userIdRepository.getUserId(), "REGAPP",
                    ::failureAutoLogin,
                    ::success
                )
                // Returning here skips finishSplash. The route then comes only from success(),
                // and a failed auto-login emits a transition only when showErrorOnFailure is set.
                return
            }
        }
        log("goToHomeOrWelcome finishSplash")
        finishSplash()
    }

    private fun success(empty: Empty) {
        // Uses the same 2000 ms wait as finishSplash and is cancelled the same way when
        // viewModelScope ends.
        viewModelScope.launch {
            kotlinx.coroutines.delay(2000L)
            log("from goToHomeOrWelcome success")
            // nextScreen(true) short-circuits before reading firstLaunch, so a successful
            // auto-login always lands on Home.
            eventLiveData.postValue(nextScreen(true))
        }
    }

    /**
     * The two steps are independent. A UserDeleted error with showErrorOnFailure false clears the
     * profile keys and posts nothing, so this path leaves the splash without a transition.
     */
    private fun failureAutoLogin(error: ErrorEntity) {
        log("failureAutoLogin1")
        if (error is ErrorEntity.UserDeleted) {
            log("failureAutoLogin UserDeleted")
            val editor = user.preferences.editor
            editor.remove("userid")
            editor.remove("name")
            editor.remove("email")
            editor.remove("birthday")
            editor.commit()
        }
        if (showErrorOnFailure) {
            log("failureAutoLogin UnexpectedError")
            eventLiveData.postValue(FakeSplashTransition.UnexpectedError)
        }
    }

    /**
     * Turns the notifications into push tags by their ids and stores
     * deviceNotificationsEnabled=true. An empty list still stores the flag, while null does
     * neither.
     */
    fun registerDeviceNotifications() {
        notifications?.let { items ->
            pushManagerHolder.pushManager.addTags(items.map { it.id })
            val editor = getSharedPreferences.storage.editor
            editor.putBoolean("deviceNotificationsEnabled", true)
            editor.apply()
        }
    }

    override fun onCleared() {
        // The two job fields are nullable and are skipped when no job is held.
        // observeCommonNotifications is lazy, so reaching it here resolves it from Koin if nothing
        // used it before.
        observeNetworkStatus.scope.cancel(null)
        observeCommonNotifications.job?.cancel(null)
        observeSplashAds.job?.cancel(null)
    }

    /** The companion's log, for the callers that hold the view model. */
    fun log(message: String) = Companion.log(message)

    /**
     * Gives code without a view model instance the same logging path through the shared Logger
     * instance.
     */
    companion object {
        fun log(message: String) {
            Logger.getInstance().log(message)
        }
    }
}
