/*
 * Declares the application-wide Koin module for network status, preferences, server time,
 * registration and interest services. Singles chain through the container: NetworkStatusHandler
 * feeds NetworkStatusHolder, which feeds GetNetworkStatusUseCase.
 */
package app.di

import org.koin.dsl.bind
import alarm.Player
import app.alarms.AlarmStorage
import app.alarms.StopMediaAlarmScheduler
import android.content.SharedPreferences
import app.automotive.live.GetNetworkStatusUseCase
import app.automotive.live.LiveDataUseCase
import app.state.DataWrapper
import zalvovia.GoogleService
import zalvovia.ServerTimeProvider
import app.interest.service.InterestService
import logging.Logger
import app.media.bridge.MediaStateBridge
import app.network3.NetworkStatusHolder
import app.network3.NetworkStatusHandler
import app.network.RepositoryHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.prefs.PreferencesStore
import app.register2.RegisterRepository2
import app.repository.CoverRepository
import di.lazyservices.ServiceLazyFive
import service.RegisterServiceCRCL
import service.RegisterService
import retrofit2.Retrofit

val applicationModule = module {

    single { LiveDataUseCase(get()) }

    // androidContext() throws unless Koin was started with an Android context.
    single { NetworkStatusHandler(androidContext()) }
    single { NetworkStatusHolder(get()) }
    single { GetNetworkStatusUseCase(get<NetworkStatusHolder>()) }
    // One shared DataWrapper, so each RepositoryHolder built by the factory below receives this
    // same instance.
    single { DataWrapper(data = get()) }

    factory { MediaStateBridge() }

    factory { ServiceLazyFive() }

    single { get<Retrofit>(named("ser_retrofit")).create(InterestService::class.java) }

    // The alarm Player that AlarmController drives: a new one per injection.
    factory { StopMediaAlarmScheduler(androidContext(), get<AlarmStorage>()) } bind Player::class

    // Uses the preferences qualifier, a different definition from the shared_preferences one
    // below.
    single { PreferencesStore(get<SharedPreferences>(named("preferences"))) }

    single { ServerTimeProvider(get<GoogleService>()) }

    single { RegisterRepository2(get<RegisterService>(), androidContext()) }

    // Re-registers the shared_preferences instance without a qualifier, so a plain
    // get<SharedPreferences>() resolves to it.
    single { get<SharedPreferences>(named("shared_preferences")) }

    // Listed after RegisterRepository2, which is fine because Koin resolves definitions lazily.
    single { get<Retrofit>(named("session_retrofit")).create(RegisterService::class.java) }

    factory { RepositoryHolder(get<DataWrapper>()) }
}
