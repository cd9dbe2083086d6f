package app.di

import android.content.Context
import app.audio2.AudioService
import app.audio2.AudioServiceSource
import automotive.AutomotiveContentSource
import automotive.AutomotiveCoverViewModel
import download.MediaDownloadManager
import app.auto.AutoDirectManager
import app.auto.RadioStationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import player.PlaybackController
import player.PlayerControlsAdapter
import app.repository.CoverRepository
import app.repository.UserSessionRepository
import di.lazyservices.ServiceLazyTwo
import service.RegisterServiceCRCL as PlaybackQueue
import tags.AudioTagRepository
import audio.service.AudioTagApi
import retrofit2.Retrofit

private val repositoryModules = module {

    single { AutomotiveContentSource(get<UserSessionRepository>()) }

    single { AutomotiveCoverViewModel(get<CoverRepository>()) }

    single { PlayerControlsAdapter(get<PlaybackController>()) }

    single { MediaDownloadManager() }

    factory { ServiceLazyTwo() }

    single { AutoDirectManager() }

    single { RadioStationManager() }

    single { li.F_2.a(qi.o_2.a) }

    single { AudioTagRepository(get<AudioTagApi>()) }

    factory { AudioServiceSource(get<AudioService>()) }

    // Mode 0 is Context.MODE_PRIVATE. The application context keeps this singleton from holding on
    // to an activity.
    single { androidContext().applicationContext.getSharedPreferences("", 0) }

    single { get<Retrofit>(named("session_retrofit")).create(PlaybackQueue::class.java) }

}

/**
 * This public alias lets other files include the module while its definition stays private.
 */
val repositories = repositoryModules
