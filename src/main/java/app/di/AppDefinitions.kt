/*
 * Registers the app's Koin definitions in one module and exposes it for startup code to load.
 * Single blocks build one shared instance on first request, and factory blocks build a fresh
 * instance on every injection. Arguments written as get() are resolved by type, so each must be
 * defined in a loaded module.
 */
package app.di

import app.api.services.AudioNewsApi
import app.auto.SessionHolder
import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.UpdateCurrentRadioStationUseCase
import app.media.room.KoinComponentHolder
import app.mycontent.MyContentRepository
import com.google.firebase.analytics.FirebaseAnalytics
import di.lazyservices.ServiceLazySix
import domain.delay.DelayUseCase
import flag.FlagDataImpl
import model.toggle.FileDownloader
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit

object AppDefinitions {

    private val koinModule = module {

        single {
            UpdateCurrentRadioStationUseCase(
                repository = get(),
                localRepository = get(),
                firebaseAnalytics = get()
            )
        }

        single {
            CurrentRadioStationUseCase(
                oldRepository = get(),
                userIdRepository = get(),
                repository = get(),
                localRepository = get()
            )
        }

        single { ServiceLazySix() }

        factory { KoinComponentHolder() }

        factory {
            FileDownloader()
        }

        single { SessionHolder() }


        // Needs androidContext(), so Koin must be started with an Android context before this is
        // first resolved.
        single{ FirebaseAnalytics.getInstance(androidContext()) }

        factory { FlagDataImpl(get(), get()) }

        single { MyContentRepository(userIdPreference = get(), analyticsTracker = get(),  userSessionRepository = get()) }

        single {
            // Builds the API from the Retrofit registered under the "ser_retrofit" qualifier; Koin
            // throws if no such qualified definition exists.
            get<Retrofit>(qualifier("ser_retrofit")).create(AudioNewsApi::class.java)
        }

        factory { DelayUseCase() }

    }


    /**
     * A list, so more modules can be added without changing callers.
     */
    val allKoinModules = listOf(koinModule)

}
