package app.di

import app.api.services.AudioNewsApi
import app.ads3.NewsDetailAdsObserver
import app.ads3.ProgramDetailAdsObserver
import app.auto.SessionHolder
import app.automotive.live.CurrentRadioStationUseCase
import app.automotive.live.UpdateCurrentRadioStationUseCase
import app.cover2.CoverPageViewModel
import app.miviria.MiviRiaService
import app.data.api.HomepageApi
import app.data.detail.ProgramDetailRepository
import app.firebase.config.LowDelayRepository
import app.media.room.KoinComponentHolder
import app.mycontent.MyContentRepository
import app.podcast2.StationProgramsViewModel
import app.repository.CoverRepository
import app.repository.GrillRepository
import app.repository.NewsIn3MinutesRepository
import app.search.usecase.SearchUseCase
import app.timer2.TimerUpdateRepository
import com.google.firebase.analytics.FirebaseAnalytics
import datasource.DataSourceImpl
import di.lazyservices.ServiceLazySix
import alarm2.AlarmSaveUseCase
import domain.delay.DelayUseCase
import flag.FlagDataImpl
import model.toggle.FileDownloader
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import ser.oembed.InstagramEmbedService
import service.ContextService

/**
 * Holds the app's Koin bindings. A `single` is built once on first lookup and then shared. A
 * `factory` builds a new instance on every `get()`.
 */
object AppDefinitions {

    private val koinModule = module {

        single {
            UpdateCurrentRadioStationUseCase(
                userPreferencesRepository = get(),
                analyticsTracker = get(),
                analytics = get()
            )
        }

        single {
            CurrentRadioStationUseCase(
                userPreferencesRepository = get(),
                userIdPreference = get(),
                contentRepository = get(),
                analyticsTracker = get()
            )
        }

        single { ServiceLazySix() }

        factory { KoinComponentHolder() }

        factory {
            FileDownloader()
        }

        single { ContextService(androidContext()) }

        single { SessionHolder() }

        // Looks up the Retrofit bound under this qualifier. If none is bound under that name, Koin
        // throws when this service is first resolved, not at startup.
        single {
            get<Retrofit>(qualifier("ser_podcast_retrofit")).create(MiviRiaService::class.java)
        }

        single {
            get<Retrofit>(qualifier("facebook_retrofit")).create(InstagramEmbedService::class.java)
        }


        single {
            get<Retrofit>(qualifier("content_api")).create(HomepageApi::class.java)
        }

        single{ FirebaseAnalytics.getInstance(androidContext()) }

        single { GrillRepository(scheduleApi = get()) }
        single { ProgramDetailRepository(
            serApi = get()
        ) }

        single { LowDelayRepository(
            analyticsTracker = get()
        ) }

        single { DataSourceImpl(dataSource = get()) }
        single { NewsIn3MinutesRepository(audioApi = get()) }

        single { CoverRepository( homepageApi = get(), ) }

        factory { FlagDataImpl(get(), get()) }

        single { MyContentRepository(userIdPreference = get(), analyticsTracker = get(),  userSessionRepository = get()) }

        single { TimerUpdateRepository(analytics = get()) }

        single { AlarmSaveUseCase(alarmsScheduler = get()) }

        single {
            get<Retrofit>(qualifier("ser_retrofit")).create(AudioNewsApi::class.java)
        }

        // Registered as a factory, so every lookup gets a fresh instance with nothing shared
        // between screens.
        factory { StationProgramsViewModel(get()) }

        factory { DelayUseCase() }

        factory { SearchUseCase(get()) }

        factory { ProgramDetailAdsObserver(get(), get()) }
        factory { NewsDetailAdsObserver(get()) }
        factory { CoverPageViewModel(get(), get()) }
    }


    /**
     * Add new modules to this list so they are loaded together with `koinModule`.
     */
    val allKoinModules = listOf(koinModule)

}
