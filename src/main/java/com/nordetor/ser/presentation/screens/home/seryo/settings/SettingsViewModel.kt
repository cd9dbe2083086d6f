package com.nordetor.ser.presentation.screens.home.seryo.settings

import analytics2.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import app.download2.DownloadManagerProvider
import app.download3.GetDownloadedSize
import app.download3.UpdateConfirmDownloadConfig
import app.download3.UpdateMaxSizeMemoryConfig
import app.download3.UpdateOnlyWifiConfig
import app.preferences.PreferencesStore
import app.radio2.GetCurrentRadioStation
import app.screen.SERTransition
import app.screen.SERViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeModel
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileViewModel
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import login.IsLoggedUseCase

/**
 * Backs SettingsFragment. Autoplay is kept in the user preferences ("playOnInit"); Wi-Fi only,
 * confirm before download and the maximum storage are the download settings of
 * DownloadPreferences, read through the download manager and written through the Update*Config
 * use cases. Each switch publishes its own state, which the fragment renders.
 */
class SettingsViewModel(
    analyticsManager: AnalyticsManager,
    val loggedUseCase: IsLoggedUseCase,
    val sharedPreferencesUseCase: PreferencesStore,
    val profileRepository: UpdateConfirmDownloadConfig,
    val downloadRepository: UpdateOnlyWifiConfig,
    private val updateMaxSize: UpdateMaxSizeMemoryConfig,
    private val downloadedSize: GetDownloadedSize,
    private val currentRadioStation: GetCurrentRadioStation,
    private val downloads: DownloadManagerProvider,
) : SERViewModel<SettingsState, SettingsAction>(analyticsManager) {

    val autoPlayState: MutableLiveData<SettingsState.AutoPlay> = MutableLiveData()
    val onlyWifiState: MutableLiveData<SettingsState.OnlyWifi> = MutableLiveData()
    val confirmBeforeDownloadState: MutableLiveData<SettingsState.ConfirmBeforeDownload> = MutableLiveData()
    val didomiShowedState: MutableLiveData<SettingsState.DidomiShowed> = MutableLiveData()
    val directState: MutableLiveData<SettingsState.Direct> = MutableLiveData()

    /** The other renders (the maximum storage label). */
    val state: MutableLiveData<SettingsState> = MutableLiveData()

    val settingsState: MutableLiveData<SettingsState>
        get() = state

    /** The chosen limit in bytes; -1 while none was chosen. */
    var maximumSize: Long = -1L
        set(value) {
            field = value
            if (value > 0) updateMaxSize.setMaxSizeMemory(value)
        }

    var maxMemorySize: Long
        get() = maximumSize
        set(value) {
            maximumSize = value
        }

    /** The running tap window on the version text (see VersionClickContinuation). */
    var versionClickJob: Job? = null
    var versionClicks: Int = 0

    init {
        liveDataSources.add(autoPlayState)
        liveDataSources.add(onlyWifiState)
        liveDataSources.add(confirmBeforeDownloadState)
        liveDataSources.add(didomiShowedState)
        liveDataSources.add(directState)
        liveDataSources.add(state)

        autoPlayState.setValue(
            SettingsState.AutoPlay(sharedPreferencesUseCase.preferences.preferences.getBoolean("playOnInit", true))
        )
        val manager = downloads.getDownloadManager()
        onlyWifiState.setValue(SettingsState.OnlyWifi(manager.isOnlyWifi()))
        confirmBeforeDownloadState.setValue(SettingsState.ConfirmBeforeDownload(manager.isConfirmDownload()))
        val storedSize = manager.getMaxSizeMemory()
        maximumSize = storedSize
        sizeLabel(storedSize)?.let { state.setValue(SettingsState.MaximumMemorySize(it)) }
        // The privacy views show only where consent applies.
        didomiShowedState.setValue(SettingsState.DidomiShowed(Didomi.getInstance().isConsentRequired()))
    }

    /** The user's account page, which the account row opens. */
    val userProfile: String get() = EditProfileViewModel.PROFILE_URL

    fun clickBackArrow() {
        analyticsManager.trackButtonClick("atras", "Volver", true)
    }

    /** The station row: the selector for a logged user, onboarding for anyone else. */
    fun rowClick() {
        analyticsManager.trackButtonClick("emisora", "Cambiar emisora", true)
        eventLiveData.setValue(SettingsAction.Logged(loggedUseCase.repository.isLogged()))
    }

    fun switchAutoPlay(enabled: Boolean) {
        if (autoPlayState.value?.enabled == enabled) return
        val editor = sharedPreferencesUseCase.preferences.editor
        editor.putBoolean("playOnInit", enabled)
        editor.apply()
        autoPlayState.setValue(SettingsState.AutoPlay(enabled))
    }

    fun switchOnlyWifi(enabled: Boolean) {
        if (onlyWifiState.value?.enabled == enabled) return
        downloadRepository.setOnlyWifi(enabled)
        onlyWifiState.setValue(SettingsState.OnlyWifi(enabled))
    }

    fun switchConfirmBeforeDownload(enabled: Boolean) {
        if (confirmBeforeDownloadState.value?.enabled == enabled) return
        profileRepository.setConfirmDownload(enabled)
        confirmBeforeDownloadState.setValue(SettingsState.ConfirmBeforeDownload(enabled))
    }

    /** The "maximum storage" row opens the picker on the current limit. */
    fun openMaximumSize() {
        eventLiveData.setValue(SettingsAction.MaximumSize(maximumSize))
    }

    /** Deletes every downloaded audio. */
    fun deleteAllData() {
        analyticsManager.trackButtonClick("borrar", "Borrar todos los datos", true)
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            downloads.getDownloadManager().removeAll()
        }
    }

    /** Shows the consent choices again. */
    fun openPrivacyManager() {
        analyticsManager.trackButtonClick("privacidad", "Configurar privacidad", true)
        eventLiveData.setValue(SettingsAction.OpenPrivacy)
    }

    fun clickVersion() {
        versionClickJob?.cancel(null)
        versionClickJob = viewModelScope.launch(block = VersionClickContinuation(this, null))
    }

    fun getCurrentRadioStation(
        onError: (ErrorEntity) -> Unit,
        onSuccess: (RadioStationEntity) -> Unit
    ) = currentRadioStation.fetchCurrentStation(onError, onSuccess)

    fun failure(error: ErrorEntity) {
        eventLiveData.setValue(SERTransition.Failure(error))
    }

    fun successFavourite(station: RadioStationEntity) {
        directState.setValue(SettingsState.Direct(station))
    }

    fun getDownloadedSize(onResult: (Long) -> Unit) = downloadedSize.getDownloadedSize(onResult)

    /** Warns when the downloads already take more than the new limit. */
    fun checkDownloadedSize(item: MaximumSizeModel, downloadedSize: Long) {
        if (item.size < downloadedSize) {
            eventLiveData.setValue(SettingsAction.SizeWarning)
        }
    }

    companion object {
        /** The label MaximumSizeViewModel lists for a size, or null for one not in its list. */
        fun sizeLabel(bytes: Long): String? = when (bytes) {
            268435456L -> "256 MB"
            536870912L -> "512 MB"
            1073741824L -> "1 GB"
            2147483648L -> "2 GB"
            4294967296L -> "4 GB"
            else -> null
        }
    }
}
