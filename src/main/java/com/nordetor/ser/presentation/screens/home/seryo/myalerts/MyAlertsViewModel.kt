package com.nordetor.ser.presentation.screens.home.seryo.myalerts

import analytics2.AnalyticsManager
import ads.SwitchFunction
import app.callbacks.SwitchCallback
import app.result.Result
import kotlinx.coroutines.cancel
import androidx.lifecycle.MutableLiveData
import com.nordetor.ser.common.entities.notifications.NotificationEntity
import com.nordetor.ser.common.entities.notifications.ProgramNotificationEntity
import com.nordetor.ser.common.entities.notifications.SectionNotificationEntity
import com.nordetor.ser.common.entities.notifications.StationNotificationEntity
import app.pushnotifications.GetPushNotifications
import app.pushnotifications.NotificationsDependencies
import app.pushnotifications.ObserveCommonNotifications
import app.pushnotifications.ObserveProgramNotifications
import app.pushnotifications.ObserveSectionNotifications
import app.pushnotifications.ProgramSubscriptionRepositoryHolder
import app.pushnotifications.PushManagerHolder
import app.pushnotifications.StationNotificationsObserver
import app.screen.SERViewModel
import app.ui.base.AbstractViewState

class MyAlertsViewModel(
    analyticsManager: AnalyticsManager
): SERViewModel<MyAlertsState, AbstractViewState>(analyticsManager) {

    /**
     * Each list holds the latest value from its observer; null means that source has not delivered
     * yet.
     */
    var notifications: List<NotificationEntity>? = null
    var stationNotifications: List<StationNotificationEntity>? = null
    var programNotifications: List<ProgramNotificationEntity>? = null
    var sectionNotifications: List<SectionNotificationEntity>? = null

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so each of these must be first read from a single
     * thread.
     */
    private val notificationsDependency by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<ObserveCommonNotifications>()
    }

    private val alertsRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<StationNotificationsObserver>() }
    private val stationAlertsController by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ObserveProgramNotifications>() }
    private val programAlertsController by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ObserveSectionNotifications>() }
    private val sectionAlertsRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<NotificationsDependencies>() }
    private val alertSettingsController by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<GetPushNotifications>() }

    /** The push tags that switching an alert on adds (contentRepository) or off removes (followRepository). */
    internal val contentRepository = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PushManagerHolder>() }
    internal val followRepository = lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ProgramSubscriptionRepositoryHolder>() }

    public override fun isEnabled(): Boolean = false

    val alertsState = MutableLiveData<MyAlertsState>()
    val alertsTitles = MutableLiveData<List<String>>()

    init {
        liveDataSources.add(alertsState)

        // Every observer stores its list and rebuilds the whole state, so each emission combines
        // the newest value from all four sources.
        // A failed source is cleared to null, so it drops out of the list instead of showing stale
        // items.
        notificationsDependency.start { result ->
            notifications = (result as? Result.Success)?.data
            buildAlertItems()
        }

        alertsRepository.observeStations { result ->
            stationNotifications = (result as? Result.Success)?.data
            buildAlertItems()
        }

        // Programs arrive through SwitchCallback case 5, sections through SwitchFunction case 5.
        stationAlertsController.start(SwitchCallback(this, 5))

        programAlertsController.start(SwitchFunction(this, 5))

        // The subscribed push tags mark which switches are on.
        alertSettingsController.job = alertSettingsController.launch {
            alertSettingsController.pushRepository.tags.collect { tags -> alertsTitles.postValue(tags) }
        }
    }

    /**
     * Order is fixed: one Common item per notification, then one grouped item each for stations,
     * programs and sections. A null source is left out; an empty list still adds its group.
     */
    fun buildAlertItems() {
        val items: ArrayList<MyAlertsModel> = ArrayList()
        notifications?.let { data ->
            data.forEach {
                items.add(MyAlertsModel.Common(it))
            }
        }
        stationNotifications?.let {
            items.add(MyAlertsModel.Stations(it))
        }
        programNotifications?.let {
            items.add(MyAlertsModel.Programs(it))
        }
        sectionNotifications?.let {
            items.add(MyAlertsModel.Sections(it))
        }

        alertsState.setValue(MyAlertsState.MyAlerts(items))
    }

    /**
     * Cancelling the jobs stops the observers from calling buildAlertItems after the ViewModel is
     * cleared; the program and section observers each hold two jobs, and both must be cancelled.
     */
    override fun onCleared() {
        super.onCleared()

        // Common notifications dependency
        notificationsDependency.job?.cancel()

        // Station notifications observer
        alertsRepository.cancel()

        // Program notifications
        stationAlertsController.cancel()

        // Section notifications
        programAlertsController.cancel()

        // Only resolves the dependency; nothing is cancelled on it
        sectionAlertsRepository

        // Alert settings controller
        alertSettingsController.job?.cancel()
    }
}
