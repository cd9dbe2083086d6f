/*
 * Declares the app's dependency graph for Koin as one module value, appModule, which has an effect
 * only once it is loaded into a Koin application. Screen and dialog view models are registered
 * with viewModel, so each is built when a screen first asks for it and is then kept in the
 * ViewModelStore of the activity, fragment or navigation entry that asked. Long-lived services are
 * registered with single and shared across the whole app. One group lives in a scope bound to
 * AlternativeHomeActivity, and the offline-mode definitions come from CoreDefinitions through
 * includes. Each constructor argument is filled by get() at creation time, so every type those
 * calls name must have a definition in the same Koin application.
 */
package app.di2

import org.koin.android.ext.koin.androidContext
import alarm.dialog.AlarmDialogViewModel
import home.alternative.AlternativeHomeSource
import app.home2.AlternativeHomeHolder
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
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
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
import lanridex.SearchDefinition
import org.koin.dsl.module
import privacy.HomeDataDefinition
import privacy.HomeRepositoryDefinition
import privacy.PrivacySummaryViewModel
import splash.FakeSplashActivityViewModel
import home.HomeViewModel as HomeFragmentViewModel
import app.session2.PlaybackSessionCallback
import userpreferences.RemoteUserPreferencesManager
import video.live.VideoLiveManager

/**
 * Registers the app's view models and shared services with Koin. Each get() is resolved from the
 * constructor parameter's type when the instance is first created, not when the module loads.
 * Declaration order inside the module therefore does not matter, but a missing definition only
 * fails at that creation call. Two parameters of the same type with no qualifier resolve to the
 * same definition.
 */
object ViewModelModule {

    /**
     * Changing a constructor's parameter count means changing the get() count here too; a mismatch
     * is a compile error, not a runtime one.
     */
    val appModule = module {
        // Five dependencies, all taken from the graph, so the login start screen can request this
        // view model with no parameters.
        viewModel {
            LoginStartViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // LoginViewModel2 and LoginViewModel further down are separate classes with separate
        // definitions: seven arguments here and nine there. Registering one does not make the
        // other resolvable.
        viewModel {
            LoginViewModel2(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Eleven get() calls. The instance exists only after all eleven resolve, so a missing
        // definition for any of them shows up as a creation failure the first time the register
        // screen asks for this view model, not at app start.
        viewModel {
            RegisterViewModel2(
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
        viewModel {
            PrivacyViewModel(
                get()
            )
        }
        // Three dependencies resolved by type. The caller passes nothing.
        viewModel {
            PasswordRememberViewModel(
                get(),
                get(),
                get()
            )
        }
        // A dialog fragment that requests this through its own ViewModelStore gets a fresh
        // instance after it is destroyed and shown again. If it requests through its host
        // activity, it reuses the activity's instance.
        viewModel {
            PushDialogViewModel(
                get()
            )
        }
        viewModel {
            LoginViewModel(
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
        // Fifteen unqualified get() calls. Reordering two constructor parameters of different
        // types needs no change here, because each call is typed by the parameter in its position.
        viewModel {
            CalreRioViewModel(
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
                get(),
                get(),
                get(),
                get()
            )
        }
        // viewModel only accepts ViewModel subclasses, so HomeDataDefinition is one. Its instance
        // follows the lifetime of the owner that requests it, not the app's.
        viewModel {
            HomeDataDefinition(
                get()
            )
        }
        // Also a ViewModel subclass, since it is registered with viewModel. Each requesting owner
        // gets its own instance, so two screens do not share it unless they request through the
        // same owner.
        viewModel {
            HomeRepositoryDefinition(
                get()
            )
        }
        viewModel {
            PrivacySummaryViewModel(
                get()
            )
        }
        viewModel {
            LegalTermsViewModel(get())
        }
        // The older register view model, with eight dependencies. It is independent of
        // RegisterViewModel2, and each screen resolves whichever class it requests.
        viewModel {
            RegisterViewModel(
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
        // The splash screen's view model has twelve dependencies, so opening the splash forces
        // every one of them to resolve. Any single among them is created at that moment if no
        // earlier request created it.
        viewModel {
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
        // The splash activity's view model takes one dependency, separate from the twelve-argument
        // fragment-level one above.
        viewModel {
            FakeSplashActivityViewModel(
                get()
            )
        }
        // HomeFragmentViewModel is the import alias for home.HomeViewModel. The definition below
        // is the presentation package's HomeViewModel. Koin keys definitions by class, so the two
        // do not collide.
        viewModel {
            HomeFragmentViewModel(
                get()
            )
        }
        // Sixteen get() calls, evaluated left to right. If, for example, the fifteenth type had no
        // definition, creation would fail after the first fourteen had already been resolved, and
        // any singles among them would stay created.
        viewModel {
            HomeViewModel(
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
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // The presentation package's welcome fragment view model.
        // OnboardingWelcomeAppFragmentViewModel from app.onboarding is a different class
        // registered separately.
        viewModel {
            WelcomeAppFragmentViewModel(
                get()
            )
        }
        viewModel {
            WelcomeAppMoreInfoFragmentViewModel(
                get()
            )
        }
        // One dependency. WelcomeAppActivityViewModel and OnboardingWelcomeActivityViewModel are
        // distinct keys, and each activity gets only the class it names.
        viewModel {
            WelcomeAppActivityViewModel(
                get()
            )
        }
        viewModel {
            OnboardingWelcomeActivityViewModel(
                get()
            )
        }
        viewModel {
            // The activity-level video view model with one dependency, distinct from
            // VideoPlayerViewModel registered further down with four.
            VideoPlayerActivityViewModel(
                get()
            )
        }
        // Registered with viewModel, so ConfigViewModelDefinition is a ViewModel subclass whose
        // instance follows the requesting owner's lifetime.
        viewModel {
            ConfigViewModelDefinition(
                get()
            )
        }
        // Two dependencies, both resolved by type at creation.
        viewModel {
            OnboardingRegisterViewModel(
                get(),
                get()
            )
        }
        // The offline screen's view model, as CoreDefinitions declares it: it follows the downloaded
        // audios and the connection status.
        includes(CoreDefinitions().offlineModeModule())
        // Its position after includes() has no effect: definitions from the included module and
        // from this block are all registered together when appModule is loaded.
        viewModel {
            OnboardingWelcomeAppFragmentViewModel(
                get()
            )
        }
        // The onboarding package's selector with eight dependencies. The class of the same simple
        // name in app.radiostation is registered at the end of the module under its fully
        // qualified name.
        viewModel {
            RadioStationSelectorViewModel(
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
        // Five dependencies for the station search screen. It is a separate instance from the
        // selector's view model, so state shared between them has to travel through a common
        // dependency or navigation arguments.
        viewModel {
            RadioStationSearchViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            SerYoViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            SerPodViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            GrillViewModel(
                get(),
                get(),
                get()
            )
        }
        // Ten dependencies. Pager pages that request it from their own fragment each get an
        // instance, while pages that request it from a shared parent owner share one.
        viewModel {
            GrillViewPagerViewModel(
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
        // Eight dependencies, resolved once per owning screen and then kept until that owner's
        // ViewModelStore is cleared.
        viewModel {
            SerPodListViewModel(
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
        viewModel {
            LocationPermissionViewModel(get())
        }
        viewModel {
            SerPodProgramListViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        // A single dependency, unrelated to the eleven-argument PlayerViewModel below. The player
        // screen gets whichever class it names in its request.
        viewModel {
            PlayerViewModel2(
                get()
            )
        }
        // Eleven dependencies. Since the view model survives configuration changes in its owner,
        // these references are held across rotations too.
        viewModel {
            PlayerViewModel(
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
        // Eight dependencies for the bulletin screen. Each screen owner gets its own instance.
        viewModel {
            BulletinViewModel(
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
        // Four dependencies, created per requesting owner.
        viewModel {
            VideoPlayerViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            YoutubeViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModel {
            NewPasswordViewModel(
                get(),
                get(),
                get()
            )
        }
        // Eight dependencies, all taken from the graph.
        viewModel {
            ProgramDetailViewModel(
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
        // The podcast id comes from the caller's parametersOf, not from the graph. Requesting this
        // view model without passing it fails when the instance is created.
        viewModel {
            // Eleven get() calls, each typed by the constructor parameter in its position, whether
            // the value comes from the graph or from values the caller passes.
            MelvaTraViewModel(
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
        // Eleven dependencies, the same count as the podcast and news view models around it. Each
        // one is resolved separately.
        viewModel {
            SectionDetailViewModel(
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
        // Eleven dependencies for the news screen, built on first request by its owner.
        viewModel {
            SerNewsViewModel(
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
        viewModel {
            NewsDetailViewModel(
                get(),
                get()
            )
        }
        viewModel {
            MyContentViewModel(
                get()
            )
        }
        viewModel {
            MyPlaylistViewModel2(
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            // SavedStateHandle.get returns null when the key is absent, so the !! throws
            // NullPointerException during creation if the screen was opened without an "entryArg"
            // value. A stored value of another type fails with ClassCastException when it is
            // passed as the fourth argument.
            PodcastListViewModel(
                get(),
                get(),
                get(),
                // The list the screen was opened on: its navigation argument.
                get<androidx.lifecycle.SavedStateHandle>().get<PodcastListViewEntry.PodcastList>("entryArg")!!
            )
        }
        viewModel {
            ProgramListViewModel(
                get()
            )
        }
        viewModel {
            OfflineModeActivityViewModel(
                get()
            )
        }
        viewModel {
            OriginalPodcastListViewModel(
                get()
            )
        }
        viewModel {
            SectionListViewModel(
                get()
            )
        }
        viewModel {
            VideoListViewModel(
                get()
            )
        }
        // Six dependencies for the interests screen.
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
        viewModel {
            MyAlertsViewModel(
                get()
            )
        }
        viewModel {
            EditProfileViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Nine dependencies. Opening settings creates any of them not yet created.
        viewModel {
            SettingsViewModel(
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
        // Four dependencies, resolved when the unsubscribe screen first requests this view model.
        viewModel {
            UnsubscribeProfileViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            MaximumSizeViewModel(
                get(),
                get()
            )
        }
        // Four dependencies for the download confirmation dialog.
        viewModel {
            ConfirmDownloadViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        // Three dependencies. The instance is dropped when the owning activity's ViewModelStore is
        // cleared.
        viewModel {
            AccountDeletedViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModel {
            ModifyValmeLixViewModel(
                get(),
                get(),
                get()
            )
        }
        // The contextual, low-delay, bottom-sheet and size-warning dialogs each have their own
        // definition, so no instance is shared between them.
        viewModel {
            ContextualDialogViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModel {
            LowDelayDialogViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModel {
            DalriRaViewModel(
                get(),
                get()
            )
        }
        viewModel {
            SizeWarningViewModel(
                get()
            )
        }
        viewModel {
            NewsWebViewModel(
                get()
            )
        }
        viewModel {
            // Three dependencies for the alarm dialog.
            AlarmDialogViewModel(
                get(),
                get(),
                get()
            )
        }
        // Definitions in this block belong to the Koin scope tied to AlternativeHomeActivity. They
        // can only be resolved from within that scope, and they are dropped when the scope is
        // closed.
        scope<AlternativeHomeActivity> {
            // One instance per activity scope. A new activity instance gets a new scope and so a
            // new AlternativeHomeSource.
            scoped<AlternativeHomeSource> {
                // Its get() looks first in the activity scope and then in the root graph, so it
                // can receive either a scoped definition or a single.
                AlternativeHomeSource(get())
            }
            // Declared inside the activity scope so its get() calls can reach scoped definitions
            // such as AlternativeHomeSource. Requesting it from outside this scope does not find
            // this definition.
            viewModel<AlternativeHomeViewModel> {
                // Four get() calls run against the activity scope. A parameter typed
                // AlternativeHomeSource receives that scope's instance, the same one every other
                // consumer in the scope sees.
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
        single<AnalyticsManager> {
            // The explicit type argument makes AnalyticsManager the lookup key. Its five
            // dependencies are resolved once and then kept for the app's lifetime.
            AnalyticsManager(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // Shared instance; every consumer sees the same LibraryStore.
        single<LibraryStore> {
            // No constructor arguments, so creating it cannot fail on a missing definition.
            // Construction happens on the first request.
            LibraryStore()
        }
        // Like the next two, it takes no arguments and is built lazily on first request, then
        // reused by every consumer.
        single<ActivityTracker> {
            ActivityTracker()
        }
        single<AudioDialogController> {
            AudioDialogController()
        }
        single<VideoLiveManager> {
            VideoLiveManager()
        }
        // Held as a singleton, so every request returns the same receiver instance.
        single<NetworkChangeReceiver> {
            // Singles are not created just because the module is loaded. The first request
            // constructs this receiver.
            NetworkChangeReceiver()
        }
        // The app name and version of the user agent, read from the app's strings as PlayerProvider
        // reads them.
        single {
            // androidContext() throws if no Android context was given to Koin at start-up. Because
            // this is a single, the two resource strings are read once, at first creation, and are
            // not read again after a locale change.
            RemoteUserPreferencesManager(
                androidContext(),
                androidContext().getString(2131952403),
                androidContext().getString(2131952727)
            )
        }
        // Two dependencies. The search screen and its tabs below are separate view models, each
        // owning its own instance.
        viewModel {
            SearcherViewModel(
                get(),
                get()
            )
        }
        viewModel {
            SearchWatchViewModel(
                get(),
                get()
            )
        }
        // Three dependencies for the program search tab.
        viewModel {
            SearchProgramViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModel {
            SearchAudiosViewModel(
                get(),
                get()
            )
        }
        viewModel {
            // Registered with viewModel, so SearchDefinition is a ViewModel subclass held per
            // requesting owner.
            SearchDefinition(
                get()
            )
        }
        viewModel {
            // Three dependencies for the search dialog.
            SearchDialogViewModel(
                get(),
                get(),
                get()
            )
        }
        // Two dependencies for the walkthrough screen.
        viewModel {
            WalkthroughViewModel(
                get(),
                get()
            )
        }
        viewModel {
            // Four dependencies, created when the countdown screen first asks for this view model.
            CountdownViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        // The definition type is inferred as PlaybackSessionCallback itself. Requests for a
        // supertype or interface do not match it, because no bind is declared.
        single {
            PlaybackSessionCallback()
        }
        // The station selector's host activity: whether the location screen is shown first.
        viewModel {
            // The fully qualified name is needed because the simple name
            // RadioStationSelectorViewModel is already imported from the onboarding package. The
            // two classes have separate keys.
            app.radiostation.RadioStationSelectorViewModel(get(), get(), get(), get())
        }
        // The alternative home's settings (the Realtime Database node) for AlternativeHomeSource.
        single {
            // As a single, one AlternativeHomeHolder is shared by every AlternativeHomeActivity
            // scope. AlternativeHomeSource, by contrast, is rebuilt each time a new scope opens.
            AlternativeHomeHolder(get())
        }
    }
}
