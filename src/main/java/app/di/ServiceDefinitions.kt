package app.di

import org.koin.dsl.bind
import alarm.Player
import app.alarms.AlarmStorage
import app.alarms.StopMediaAlarmScheduler
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.data.api.LoginApi
import app.net.auth.TokenAuthenticator
import automotive.AutomotiveLiveViewModel
import app.automotive.live.GetNetworkStatusUseCase
import app.automotive.live.LiveDataUseCase
import car.AutomotiveHelper
import connectivity.ToggleCallback
import model.toggle.ToggleState
import app.state.DataWrapper
import zalvovia.GoogleService
import zalvovia.ServerTimeProvider
import helpers.SizeProvider
import app.interest.service.InterestService
import logging.Logger
import app.media.bridge.MediaStateBridge
import app.network3.NetworkStatusHolder
import app.network.RepositoryHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.prefs.PreferencesStore
import app.register2.RegisterRepository2
import app.repository.ContentRepository
import app.repository.CoverRepository
import di.lazyservices.ServiceLazyFive
import service.RegisterServiceCRCL as PlaybackQueue
import service.RegisterService as PlaybackStore
import app.podcast2.StationProgramsViewModel
import usecase.ProgramsUseCase
import retrofit2.Retrofit

val applicationModule = module {

    single { LiveDataUseCase(get()) }

    single { GetNetworkStatusUseCase(get<NetworkStatusHolder>()) }

    factory { AutomotiveLiveViewModel(get<ContentRepository>()) }

    // Connectivity state: starts listening for network changes and records whether the active network is Wi-Fi
    single {
        // Built once per Koin container, on first injection of ToggleState; the network callback
        // below is registered at that moment.
        val context = androidContext()
        val state = ToggleState()
        state.networkType = ""
        Logger.log("SERDownloadManager :: init SERConnectivity")
        // The safe cast yields null if the service is missing, and then the state is returned with
        // only the fields set above and no listener.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager != null) {
            manager.isActiveNetworkMetered
            Logger.log("SERDownloadManager :: request network")
            // The callback holds this same state object, so later network changes are written into
            // the instance every consumer receives. Nothing here unregisters it.
            manager.requestNetwork(NetworkRequest.Builder().build(), ToggleCallback(state))
            // activeNetwork is null when no network is up, and then the capabilities are null too.
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // Seeds the initial value without waiting for the first callback. It is false when
            // there is no active network or no capabilities.
            state.isWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        }
        state
    }

    factory { MediaStateBridge() }

    factory { ServiceLazyFive() }

    single { AutomotiveHelper() }

    single { get<Retrofit>(named("ser_retrofit")).create(InterestService::class.java) }

    // The alarm Player that AlarmController drives: a new one per injection.
    factory { StopMediaAlarmScheduler(androidContext(), get<AlarmStorage>()) } bind Player::class

    single { PreferencesStore(get<SharedPreferences>(named("preferences"))) }

    single { ServerTimeProvider(get<GoogleService>()) }

    single { TokenAuthenticator(get<LoginApi>()) }

    single { RegisterRepository2(get<PlaybackStore>(), androidContext()) }

    // Makes the "shared_preferences" instance resolvable through an unqualified SharedPreferences
    // lookup. The "preferences" qualifier used above is a separate definition.
    single { get<SharedPreferences>(named("shared_preferences")) }

    single { get<Retrofit>(named("session_retrofit")).create(PlaybackStore::class.java) }

    factory { SizeProvider() }

    factory { RepositoryHolder(get<DataWrapper>()) }

    // A factory, so each injection gets a new use case, while the view model it wraps stays
    // shared.
    factory { ProgramsUseCase(get<StationProgramsViewModel>()) }
}
