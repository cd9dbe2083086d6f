package app.di2

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import alarm.dialog.AlarmDialogViewModel
import home.alternative.AlternativeHomeSource
import analytics2.AnalyticsManager
import audiodialog.ActivityTracker
import audiodialog.AudioDialogController
import com.nordetor.ser.NetworkChangeReceiver
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewModel
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaViewModel
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogViewModel
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeActivity
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeViewModel
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningViewModel
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.screens.grill.GrillViewModel
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerViewModel
import com.nordetor.ser.presentation.screens.home.HomeViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.SerYoViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeProfileViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeViewModel
import com.nordetor.ser.presentation.screens.login.LoginStartViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel
import com.nordetor.ser.presentation.screens.login.LoginViewModel2
import com.nordetor.ser.presentation.screens.login.NewPasswordViewModel
import com.nordetor.ser.presentation.screens.news.SerNewsViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsWebViewModel
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivityViewModel
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragmentViewModel
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragmentViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerViewModel
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeViewModel
import com.nordetor.ser.presentation.screens.register.PrivacyViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.ser.presentation.screens.searcher.listen.audios.SearchAudiosViewModel
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramViewModel
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialogViewModel
import com.nordetor.ser.presentation.screens.searcher.search.SearcherViewModel
import com.nordetor.ser.presentation.screens.searcher.watch.SearchWatchViewModel
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughViewModel
import app.countdown.CountdownViewModel
import dialog.PushDialogViewModel
import confirmdownload.ConfirmDownloadViewModel
import app.valmelix.ModifyValmeLixViewModel
import legal.LegalTermsViewModel
import app.library.LibraryStore
import app.permissions.location.LocationPermissionViewModel
import videoplayer.VideoPlayerActivityViewModel
import config.ConfigViewModelDefinition
import app.onboarding.OnboardingRegisterViewModel
import app.onboarding.OnboardingWelcomeActivityViewModel
import app.onboarding.OnboardingWelcomeAppFragmentViewModel
import app.onboarding.WelcomeAppActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import privacy.HomeDataDefinition
import privacy.HomeRepositoryDefinition
import privacy.PrivacySummaryViewModel
import splash.FakeSplashActivityViewModel
import home.HomeViewModel as HomeFragmentViewModel
import app.session2.PlaybackSessionCallback
import userpreferences.RemoteUserPreferencesManager
import video.live.VideoLiveManager
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughViewModel as WalkthroughDefinition

/**
 * Registers the app's view models and shared services with Koin. Each get() is resolved from the
 * constructor parameter's type when the instance is first created, not when the module loads.
 * Declaration order inside the module therefore does not matter, but a missing definition only
 * fails at that creation call. Two parameters of the same type with no qualifier resolve to the
 * same definition.
 */
object AppModule3 {

    /**
     * Changing a constructor's parameter count means changing the get() count here too; a mismatch
     * is a compile error, not a runtime one.
     */
    val appModule = module {
        viewModel {
            LoginStartViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModelOf(::LoginViewModel2)
        viewModelOf(::RegisterViewModel2)
        viewModel {
            PrivacyViewModel(
                get()
            )
        }
        viewModelOf(::PasswordRememberViewModel)
        viewModelOf(::PushDialogViewModel)
        viewModelOf(::LoginViewModel)
        viewModelOf(::CalreRioViewModel)
        viewModelOf(::HomeDataDefinition)
        viewModelOf(::HomeRepositoryDefinition)
        viewModelOf(::PrivacySummaryViewModel)
        viewModel {
            LegalTermsViewModel(get())
        }
        viewModelOf(::RegisterViewModel)
        viewModelOf(::FakeSplashViewModel)
        viewModelOf(::FakeSplashActivityViewModel)
        viewModelOf(::HomeFragmentViewModel)
        viewModelOf(::HomeViewModel)
        viewModelOf(::WelcomeAppFragmentViewModel)
        viewModel {
            WelcomeAppMoreInfoFragmentViewModel(
                get()
            )
        }
        viewModelOf(::WelcomeAppActivityViewModel)
        viewModelOf(::OnboardingWelcomeActivityViewModel)
        viewModelOf(::VideoPlayerActivityViewModel)
        viewModelOf(::ConfigViewModelDefinition)
        viewModelOf(::OnboardingRegisterViewModel)
        // The offline screen's view model, as CoreDefinitions declares it: it follows the downloaded
        // audios and the connection status.
        includes(CoreDefinitions().offlineModeModule())
        viewModelOf(::OnboardingWelcomeAppFragmentViewModel)
        viewModelOf(::RadioStationSelectorViewModel)
        viewModelOf(::RadioStationSearchViewModel)
        viewModelOf(::SerYoViewModel)
        viewModelOf(::SerPodViewModel)
        viewModelOf(::GrillViewModel)
        viewModelOf(::GrillViewPagerViewModel)
        viewModelOf(::SerPodListViewModel)
        viewModelOf(::LocationPermissionViewModel)
        viewModelOf(::SerPodProgramListViewModel)
        viewModelOf(::PlayerViewModel2)
        viewModelOf(::PlayerViewModel)
        viewModelOf(::BulletinViewModel)
        viewModelOf(::VideoPlayerViewModel)
        viewModelOf(::YoutubeViewModel)
        viewModelOf(::NewPasswordViewModel)
        viewModelOf(::ProgramDetailViewModel)
        // The podcast id comes from the caller's parametersOf, not from the graph. Requesting this
        // view model without passing it fails when the instance is created.
        viewModelOf(::MelvaTraViewModel)
        viewModelOf(::SectionDetailViewModel)
        viewModelOf(::SerNewsViewModel)
        viewModelOf(::NewsDetailViewModel)
        viewModelOf(::MyContentViewModel)
        viewModelOf(::MyPlaylistViewModel2)
        viewModelOf(::PodcastListViewModel)
        viewModelOf(::ProgramListViewModel)
        viewModelOf(::OfflineModeActivityViewModel)
        viewModelOf(::OriginalPodcastListViewModel)
        viewModelOf(::SectionListViewModel)
        viewModelOf(::VideoListViewModel)
        viewModel {
            MyInterestsViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModelOf(::MyAlertsViewModel)
        viewModelOf(::EditProfileViewModel)
        viewModelOf(::SettingsViewModel)
        viewModelOf(::UnsubscribeProfileViewModel)
        viewModel {
            MaximumSizeViewModel(
                get(),
                get()
            )
        }
        viewModelOf(::ConfirmDownloadViewModel)
        viewModelOf(::AccountDeletedViewModel)
        viewModel {
            ModifyValmeLixViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModelOf(::ContextualDialogViewModel)
        viewModelOf(::LowDelayDialogViewModel)
        viewModelOf(::DalriRaViewModel)
        viewModelOf(::SizeWarningViewModel)
        viewModelOf(::NewsWebViewModel)
        viewModelOf(::AlarmDialogViewModel)
        // Definitions in this block belong to the Koin scope tied to AlternativeHomeActivity. They
        // can only be resolved from within that scope, and they are dropped when the scope is
        // closed.
        scope<AlternativeHomeActivity> {
            // One instance per activity scope. A new activity instance gets a new scope and so a
            // new AlternativeHomeSource.
            scoped<AlternativeHomeSource> {
                AlternativeHomeSource(get())
            }
            // Declared inside the activity scope so its get() calls can reach scoped definitions
            // such as AlternativeHomeSource. Requesting it from outside this scope does not find
            // this definition.
            viewModel<AlternativeHomeViewModel> {
                AlternativeHomeViewModel(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
        // single definitions are created once, on first request, and shared for the life of the
        // Koin application. Whatever they get() is resolved once and held that long.
        singleOf(::AnalyticsManager)
        // Shared instance; every consumer sees the same LibraryStore.
        singleOf(::LibraryStore)
        singleOf(::ActivityTracker)
        singleOf(::AudioDialogController)
        singleOf(::VideoLiveManager)
        // Held as a singleton, so every request returns the same receiver instance.
        singleOf(::NetworkChangeReceiver)
        // The app name and version of the user agent, read from the app's strings as PlayerProvider
        // reads them.
        single {
            RemoteUserPreferencesManager(
                androidContext(),
                androidContext().getString(2131952403),
                androidContext().getString(2131952727)
            )
        }
        viewModelOf(::SearcherViewModel)
        viewModelOf(::SearchWatchViewModel)
        viewModel {
            SearchProgramViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModelOf(::SearchAudiosViewModel)
        viewModelOf(::SearchDialogViewModel)
        viewModelOf(::WalkthroughViewModel)
        viewModelOf(::CountdownViewModel)
        // The definition type is inferred as PlaybackSessionCallback itself. Requests for a
        // supertype or interface do not match it, because no bind is declared.
        singleOf(::PlaybackSessionCallback)
    }
}
