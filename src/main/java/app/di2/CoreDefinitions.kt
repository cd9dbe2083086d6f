/*
 * Builds Koin modules that the app loads into its dependency container, each function or getter
 * returning a fresh Module holding one or two definitions. Singles (the preferences store,
 * LibraryStore, TodAdsRepository) are created once per container on first request, while view
 * model definitions make a new instance for each owner. Constructor arguments are resolved by type
 * from whatever modules are loaded, so TodAdsRepository needs the TodRemoteDataSource binding from
 * ScreenDefinitions. The offline-mode definition wires its view model to downloaded-audio and
 * network-status observers as it is created.
 */
package app.di2

import app.network.NetworkStatusObserver
import kotlin.coroutines.CoroutineContext
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import offline.OfflineModeDefinition
import app.session2.PlaybackSessionCallback
import analytics2.AnalyticsManager
import app.library.LibraryStore
import app.ads2.TodRemoteDataSource
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughViewModel
import app.download3.ObserveDownloadedAudio
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsWebViewModel
import com.nordetor.ser.presentation.screens.searcher.search.SearcherViewModel
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragmentViewModel
import app.tod.TodAdsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class CoreDefinitions {

    fun buildSharedPreferences(): Module = module {
        // Every request resolving SharedPreferences gets this one shared instance, built from the
        // Android context given when Koin started.
        single<SharedPreferences> {
            androidContext().getSharedPreferences(
                "ser-nordetor-cookies",
                Context.MODE_PRIVATE
            )
        }
    }

    fun buildWalkthrough(): Module = module {
        // ScreenDefinitions.provideWalkthroughViewModel declares an identical definition for this
        // type.
        viewModel<WalkthroughViewModel> { WalkthroughViewModel(get(), get()) }
    }

    fun buildWelcomeAppMoreInfoViewModel(): Module = module {
        viewModel<WelcomeAppMoreInfoFragmentViewModel> {
            WelcomeAppMoreInfoFragmentViewModel(get())
        }
    }

    fun getSearcherModule(): Module = module {
        // Explicitly typed locals tell get() which definitions to resolve, since the view model
        // type is inferred from the constructor call.
        viewModel {
            val playbackSessionCallback: PlaybackSessionCallback = get()
            val analytics: AnalyticsManager = get()
            SearcherViewModel(
                playbackSessionCallback,
                analytics
            )
        }
    }

    val libraryModule: Module
        get() = module {
            single { LibraryStore() }
        }

    fun getNewsWebViewModel(): Module = module {
        viewModel<NewsWebViewModel> { NewsWebViewModel(get()) }
    }

    fun tolEntitiesModule(): Module = module {
        viewModel<AccountDeletedViewModel> {
            AccountDeletedViewModel(
                get(),
                get(),
                get()
            )
        }
    }

    fun myAlertsModule(): Module = module {
        viewModel<MyAlertsViewModel> { MyAlertsViewModel(get()) }
    }

    fun offlineModeModule(): Module = module {
        viewModel<OfflineModeDefinition> {
            val analyticsManager: AnalyticsManager = get()
            val observeDownloadedAudio: ObserveDownloadedAudio = get()
            val observeNetworkStatus: NetworkStatusObserver = get()
            // downloadedAudio gets a new MutableLiveData before both subscriptions are registered,
            // so the field is already set when either callback runs.
            OfflineModeDefinition(analyticsManager).apply {
                downloadedAudio = MutableLiveData()
                observeDownloadedAudio.observe { isThereAudioToPause(it) }
                observeNetworkStatus.observeStatus(true, this::isConnectionAvailable)
            }
        }
    }

    // Counts the elements while folding over a context
    val countElements: (Int, CoroutineContext.Element) -> Int = { count, _ ->
        count + 1
    }

    fun getTodAdsRepositoryModule(): Module = module {
        // remoteDataSource is assigned inside apply, so the repository is complete before Koin
        // first hands it out and caches it.
        single<TodAdsRepository> {
            val remoteDataSource: TodRemoteDataSource = get()
            TodAdsRepository().apply {
                this.remoteDataSource = remoteDataSource
            }
        }
    }

}
