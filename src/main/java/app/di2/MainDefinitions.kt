package app.di2

import kotlin.coroutines.CoroutineContext
import app.session2.PlaybackSessionCallback
import analytics2.AnalyticsManager
import userpreferences.RemoteUserPreferencesManager
import kotlinx.coroutines.Job
import cookie.interceptor.CookieInterceptor
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeViewModel
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaViewModel
import com.nordetor.ser.presentation.screens.register.PrivacyViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.searcher.listen.audios.SearchAudiosViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModelOf

class MainDefinitions {

    /**
     * Each constructor parameter is resolved by its type, so every parameter type needs a
     * definition in a loaded module. Two parameters of the same type receive the same definition.
     */
    fun liveFeatureModule(): Module = module {
        viewModelOf(::CalreRioViewModel)
    }

    // Keeps the first Job met while folding over the context's elements
    val findJob: (Job?, CoroutineContext.Element) -> Job? = { job, element ->
        job ?: element as? Job
    }

    fun buildPrivacy(): Module {
        return module {
            viewModel {
                // Every new PrivacyViewModel starts with its own three empty lists, so no state
                // carries over between instances.
                PrivacyViewModel(get())
            }
        }
    }

    fun cookiesModule(): Module = module {
        // One CookieInterceptor per Koin container, built on first request and shared by every
        // consumer.
        single<CookieInterceptor> {
            CookieInterceptor(
                get()
            )
        }
    }

    fun getVideoListModule(): Module = module {
        viewModel<VideoListViewModel> { VideoListViewModel(get()) }
    }

    fun maximumSizeModule(): Module = module {
        // The size is not looked up in the container, so callers must pass it with
        // parametersOf(size). Without that parameter this definition cannot be created.
        viewModel<MaximumSizeViewModel> { (maximumSize: Long) ->
            MaximumSizeViewModel(get(), maximumSize)
        }
    }

    fun buildDalriRaViewModel(): Module = module {
        viewModel<DalriRaViewModel> { DalriRaViewModel(get(), get()) }
    }

    fun buildFakeSplashViewModel(): Module = module {
        viewModel<FakeSplashViewModel> {
            FakeSplashViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    fun userPreferencesRemoteManagerModule(): Module = module {
        single {
            // androidContext() works only when Koin was started with an Android context. The user
            // agent's app name and version are read from string resources when the single is first
            // built, so later resource changes do not reach this instance.
            RemoteUserPreferencesManager(
                context = androidContext(),
                appName = androidContext().applicationContext.getString(R.string.user_agent_app_name),
                appVersion = androidContext().getString(R.string.user_agent_app_version)
            )
        }
    }

    fun getSearchAudiosModule(): Module = module {
        viewModel {
            // The explicit types on these locals decide which definitions get() looks up.
            val playbackSessionCallback: PlaybackSessionCallback = get()
            val analytics: AnalyticsManager = get()
            SearchAudiosViewModel(
                playbackSessionCallback,
                analytics
            )
        }
    }
}
