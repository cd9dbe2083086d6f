/*
 * Declares a private Koin module of repositories and managers, exposed only through the public
 * repositories value; factory entries build a new instance per lookup, single entries one shared
 * instance.
 */
package app.di

import android.content.Context
import app.audio2.AudioService
import app.audio2.AudioServiceSource
import app.auto.AutoDirectManager
import app.auto.RadioStationManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import di.lazyservices.ServiceLazyTwo
import service.RegisterServiceCRCL
import retrofit2.Retrofit

private val repositoryModules = module {

    factory { ServiceLazyTwo() }

    single { AutoDirectManager() }

    single { RadioStationManager() }

    factory { AudioServiceSource(get<AudioService>()) }

    // Resolved only on first request, so a Retrofit under the session_retrofit qualifier must be
    // registered in the container by then.
    single { get<Retrofit>(named("session_retrofit")).create(RegisterServiceCRCL::class.java) }

}

val repositories = repositoryModules
