/*
 * Zero-argument factory in which kind picks one of thirteen unrelated producers, each casting
 * owner to the type it needs. Some perform an action and return Unit: pausing audio, hiding a
 * section container, launching FakeSplashActivity, or shutting down the player service. Others
 * produce a value: shared preferences, Koin parameters, an image-caching OkHttpClient, a value
 * from fragment arguments, or a view model's current state with a default. The caller must pair
 * owner with a kind whose cast succeeds, otherwise ClassCastException is thrown.
 */
package app.mycontent.handlers

import android.content.Context
import android.content.Intent
import android.view.View
import com.nordetor.ser.SERApplication
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashActivity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListState
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailFragment
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeFragment
import com.nordetor.ser.presentation.screens.register.CompleteDataState
import com.nordetor.ser.presentation.screens.register.RegisterState
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.ser.presentation.screens.register.RegisterViewModel2
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serplayer.service.SERPlayerService
import ui.binding.ItemSectionBinding
import confirmdownload.ConfirmDownloadDialogFragment
import app.valmelix.ModifyValmeLixDialog
import java.io.File
import app.ser.navargs.SerNewsDetailFragmentArgs
import app.common.CacheControlInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import app.player2.MediaPauser

class MyContentLazyFactories(val owner: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = owner as MyContentFragment
                val vm = fragment.viewModel
                val mediaManager = vm.mediaPauser
                // Pausing comes before tracking, so playback is already paused even if
                // trackButtonClick throws.
                mediaManager.pause()
                vm.trackButtonClick(
                    eventName = "Pause audio",
                    itemName = "Pause audio",
                    true
                )
                Unit
            }
            1 -> {
                val binding = owner as ItemSectionBinding
                binding.container.visibility = View.GONE
                Unit
            }
            // Opens the private "SERDownloadSharedPreferences" file. Any reader of these download
            // preferences must use the same name, or it opens a different file.
            2 -> (owner as Context).getSharedPreferences("SERDownloadSharedPreferences", Context.MODE_PRIVATE)
            3 -> {
                val fragment = owner as SerNewsDetailFragment
                // requireArguments throws IllegalStateException when the fragment has no arguments
                // bundle. The entry argument is wrapped as Koin parameters for injection.
                val args = SerNewsDetailFragmentArgs.fromBundle(fragment.requireArguments())
                parametersOf(args.entryArg)
            }
            4 -> {
                val fragment = owner as OfflineModeFragment
                // A detached fragment has a null context, and in that case no activity is started.
                fragment.context?.let { context -> context.startActivity(Intent(fragment.context, FakeSplashActivity::class.java)) }
                Unit
            }
            5 -> {
                val app = owner as SERApplication
                // The directory lives under filesDir, not cacheDir, so the system does not clear
                // it when storage runs low.
                val cacheDirectory = File(app.filesDir, "image_cache")
                cacheDirectory.mkdirs()
                // Up to 50 MB of images; OkHttp evicts the least recently used beyond that.
                val cache = Cache(cacheDirectory, 50L * 1024 * 1024)
                val cacheControlInterceptor = CacheControlInterceptor()
                val builder = OkHttpClient.Builder()
                builder.cache(cache)
                // As a network interceptor, it sees server responses before they are stored in the
                // cache and is not run for responses served from the cache.
                builder.addNetworkInterceptor(cacheControlInterceptor)
                // Each invocation creates a new client and a new Cache bound to the same
                // directory.
                builder.build()
            }
            6 -> {
                val service = owner as SERPlayerService
                // Both flags are set before shutdown() is called, so they already read true while
                // it runs.
                service.stopRequested = true
                service.releaseRequested = true
                service.shutdown()
                Unit
            }
            7 -> {
                val fragment = owner as ConfirmDownloadDialogFragment
                val arguments = fragment.arguments
                if (arguments != null) {
                    // A missing bundle and a missing "delete" key both yield false, because
                    // Bundle.getBoolean defaults to false.
                    arguments.getBoolean("delete")
                } else {
                    false
                }
            }
            8 -> {
                val fragment = owner as ModifyValmeLixDialog
                val arguments = fragment.arguments
                if (arguments != null) {
                    // getParcelable returns null for an absent key, so both that case and a
                    // missing bundle give null.
                    arguments.getParcelable<SERPlayerItemEntity?>("player_audio")
                } else {
                    null
                }
            }
            9 -> {
                val viewModel = owner as RegisterViewModel
                // Returns CompleteDataState.Register(false) while registerData holds no value.
                viewModel.registerData.value ?: CompleteDataState.Register(false)
            }
            10 -> {
                val viewModel = owner as RegisterViewModel2
                // Falls back to a fresh RegisterState.Register() while validationState holds no
                // value.
                viewModel.validationState.value ?: RegisterState.Register()
            }
            11 -> {
                val fragment = owner as ContextualDialogFragment
                val arguments = fragment.arguments
                if (arguments != null) {
                    // A missing bundle and a missing "args" entry both yield a default
                    // ContextualDialogViewEntry, so this branch never returns null.
                    arguments.getParcelable<ContextualDialogViewEntry?>("args")
                        ?: ContextualDialogViewEntry()
                } else {
                    ContextualDialogViewEntry()
                }
            }
            else -> {
                val viewModel = owner as SerPodListViewModel
                // Defaults to InitialState(null, null) while initialStateLiveData is unset.
                viewModel.initialStateLiveData.value ?: SerPodListState.InitialState(null, null)
            }
        }
    }
}
