/*
 * Builds Koin modules for a shared ActivityTracker, several screen view models and the
 * TodRemoteDataSource binding. Each function returns a new Module; callers load the ones they
 * need, and constructor arguments are resolved by type from other loaded modules.
 */
package app.di2

import analytics2.AnalyticsManager
import audiodialog.ActivityTracker
import dialog.PushDialogViewModel
import app.ads2.TodRemoteDataSource
import app.ads2.TodRemoteDataSourceImpl
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileViewModel
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivityViewModel
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class ScreenDefinitions {

    fun buildActivityTracker(): Module = module {
        // One ActivityTracker is shared by every consumer in the container.
        single<ActivityTracker> { ActivityTracker() }
    }

    fun pushDialogModule(): Module = module {
        viewModel<PushDialogViewModel> { PushDialogViewModel(get()) }
    }

    fun editProfileModule(): Module = module {
        viewModel<EditProfileViewModel> {
            EditProfileViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    fun buildOfflineModeActivityViewModel(): Module = module {
        viewModel<OfflineModeActivityViewModel> {
            // The explicit type makes get() resolve AnalyticsManager rather than relying on
            // inference.
            val analyticsManager: AnalyticsManager = get()
            OfflineModeActivityViewModel(analyticsManager)
        }
    }

    fun buildDataSourceModule(): Module = module {
        // Consumers asking for the TodRemoteDataSource interface receive TodRemoteDataSourceImpl,
        // which CoreDefinitions uses to fill TodAdsRepository. androidContext() requires Koin to
        // have been started with an Android context.
        single<TodRemoteDataSource> {
            TodRemoteDataSourceImpl(
                androidContext(),
                get(),
                get(),
                get()
            )
        }
    }

    fun provideWalkthroughViewModel(): Module = module {
        viewModel<WalkthroughViewModel> { WalkthroughViewModel(get(), get()) }
    }

}
