package ads

import android.app.AlertDialog
import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.detail.AdsDownloadViewHolder
import base.ui.PositiveButtonListener
import callbacks.OnReadyConsumer
import com.facebook.login.DeviceAuthDialog
import com.nordetor.ser.presentation.components.buttonWithIcon.ButtonWithIcon
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaBottomSheetFragment
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.screens.grill.GrillFragment
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinEvent
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeFragment
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsEvent
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsWebView
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeEvent
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragmentEvent
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragmentEvent
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerEvent
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerState
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.register.CompleteDataEvent
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.register.RegisterEvent
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.ser.presentation.screens.searcher.search.SearchFragment
import dialog.GeneralDialogFragment
import app.ui.handlers.SwitchFunction1
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.DimensionUtils
import androidx.navigation.fragment.NavHostFragment
import z6.j_2
import z6.r_2

// Shared click listener; the flag selects which screen's action runs on the target.
class ActionClickListener(val target: Any, val flag: Int) : View.OnClickListener {
	/**
	 * The target is cast by flag, so a target of the wrong type for its flag throws
	 * ClassCastException on click. The clicked view is never read.
	 */
	override fun onClick(view: View?) {
		when (flag) {
			0 -> {
				val viewModel = (target as BulletinFragment).viewModel
				viewModel.trackEvent("emisora", "Cambiar emisora", "Boletines", true)
				viewModel.event.setValue(BulletinEvent.ChangeStation)
			}
			1 -> (target as AdsDownloadViewHolder).listener?.showSelectDataDialog("videos")
			2 -> NavHostFragment.findNavController(target as UnsubscribeFragment).popBackStack()
			3 -> (target as DeviceAuthDialog).v0()
			4 -> {
				val viewModel = (target as MyInterestsFragment).viewModel
				viewModel.trackEvent("a\u00f1adir_emisora", "perfil", true)
				viewModel.trackEvent("emisora", "Cambiar emisora", true)
				viewModel.event.setValue(MyInterestsEvent.ChangeStation())
			}
			5 -> {
				val fragment = target as MyPlaylistFragment
				val viewModel = fragment.viewModel
				val notDownloaded = viewModel.audios?.filter { !it.isDownloaded }
				// With null audios or everything already downloaded, no download starts, but the
				// dialog below is still shown.
				if (!notDownloaded.isNullOrEmpty()) {
					val downloadManager = viewModel.downloadManager
					val ids = notDownloaded.map { it.id }
					// The download runs on the IO dispatcher and is not awaited, so the dialog
					// appears straight away.
					downloadManager.launch(Dispatchers.IO) { downloadManager.downloadAudios(ids) }
				}
				val title = fragment.resources.getString(2131951696)
				val message = fragment.resources.getString(2131951695)
				val button = fragment.resources.getString(2131952278)
				DimensionUtils.showDialog(
					fragment,
					GeneralDialogFragment(title, message, button, "", false, "", false),
					"push_dialog"
				)
			}
			// Didomi runs the consumer once its SDK is ready, which may be later than this click.
			6 -> Didomi.getInstance().onReady(OnReadyConsumer(target as SettingsFragment, 8))
			7 -> (target as SwitchFunction1).invoke("video_title")
			8 -> {
				val viewModel = (target as LoginFragment).viewModel
				viewModel.event.setValue(LoginEvent.ErrorPasswordInvalid)
			}
			9 -> {
				val viewModel = (target as NewPasswordDialog).viewModel
				viewModel.viewState.isEyeVisible = !viewModel.viewState.isEyeVisible
				viewModel.viewStateLiveData.setValue(viewModel.viewState)
			}
			// With no attached activity the click does nothing.
			10 -> (target as SerNewsWebView).activity?.onBackPressed()
			11 -> {
				val activity = target as OfflineModeActivity
				val viewModel = activity.viewModel
				// Only the expanded and collapsed states react. Dragging, settling or hidden
				// sheets ignore the click.
				val state = activity.bottomSheetBehavior.state
				// Toggles the sheet between its expanded (3) and collapsed (4) states
				when (state) {
					3 -> viewModel.event.setValue(OfflineModeEvent.Collapse)
					4 -> viewModel.event.setValue(OfflineModeEvent.Expand)
				}
			}
			12 -> {
				val fragment = target as OnboardingRegisterFragment
				val editor = fragment.viewModel.preferences.storage.editor
				editor.putBoolean("firstLaunch", true)
				// apply() writes in the background, so the login screen loads without waiting for
				// the flag to be stored.
				editor.apply()
				fragment.loadLoginFragment(true)
			}
			13 -> {
				val viewModel = (target as WelcomeAppFragment).viewModel
				viewModel.event.setValue(WelcomeAppFragmentEvent.Continue(false))
			}
			14 -> {
				val fragment = target as WelcomeAppMoreInfoFragment
				val viewModel = fragment.viewModel
				val obVersion = fragment.onboardingConfig.obVersion
				// Only an exact "V1" picks the first onboarding. Any other value, null included,
				// uses the default one.
				if (obVersion == "V1") {
					viewModel.event.setValue(WelcomeAppMoreInfoFragmentEvent.ShowOnboardingV1)
				} else {
					viewModel.event.setValue(WelcomeAppMoreInfoFragmentEvent.ShowOnboarding)
				}
			}
			15 -> {
				val viewModel = (target as MinimizedPlayerFragment).viewModel
				val playerInfo = viewModel.playerInfo
				// This assumes the player info currently holds SetPlayerInfo. A null or any other
				// state throws here.
				val title = (playerInfo.value as MinimizedPlayerState.SetPlayerInfo).title
				val subtitle = (playerInfo.value as MinimizedPlayerState.SetPlayerInfo).subtitle
				viewModel.event.setValue(MinimizedPlayerEvent.OpenExpandedPlayer(title, subtitle))
			}
			16 -> (target as VideoPlayerFragment).onVisibilityChanged()
			17 -> (target as ButtonWithIcon).listener?.onButtonClick()
			18 -> {
				val fragment = target as CompleteDataFragment
				// The flag is set before the configuration event is posted.
				fragment.isConfigurationOpened = true
				val viewModel = fragment.viewModel
				val currentPreferences = viewModel.consentState.currentPreferences
				val originalPreferences = viewModel.consentState.originalPreferences
				viewModel.event.setValue(CompleteDataEvent.OpenConfiguration(currentPreferences, originalPreferences))
				fragment.viewModel.trackEvent("inicio configuraci\u00f3n", "inicio configuraci\u00f3n", true)
			}
			19 -> {
				val viewModel = (target as RegisterFragment).viewModel
				viewModel.event.setValue(RegisterEvent.RegisterClicked)
			}
			20 -> {
				val dialog = target as GeneralDialogFragment
				if (dialog.trackAnalytics) {
					val analyticsLabel = dialog.analyticsLabel
					// An empty label skips tracking, but the dialog still closes below.
					if (analyticsLabel.length > 0) {
						dialog.viewModel.trackEvent("activar notificaciones", analyticsLabel, true)
					}
				}
				dialog.listener?.onDialogClose(dialog)
			}
			21 -> {
				val fragment = target as GrillFragment
				val builder = AlertDialog.Builder(fragment.context)
				builder.setTitle("Alerta informativa")
				builder.setMessage("Esta funcionalidad no est\u00e1 implementada a\u00fan")
				builder.setPositiveButton("Aceptar", PositiveButtonListener())
				val dialog: Dialog = builder.create()
				dialog.show()
			}
			22 -> (target as DalriRaBottomSheetFragment).dismiss()
			23 -> NavHostFragment.findNavController(target as SearchFragment).popBackStack()
			24 -> {
				val viewModel = (target as HomeActivity).viewModel
				viewModel.trackEvent("Todos los programas", "Todos los programas", "", true)
				viewModel.event.setValue(HomeAction.ShowAllPrograms)
			}
			25 -> {
				val viewModel = (target as LowDelayDialogFragment).viewModel
				// The delay never goes below zero. At zero a click changes nothing and emits no
				// state.
				if (viewModel.viewState.delay > 0) {
					viewModel.viewState.delay = viewModel.viewState.delay - 1
					// The same state object was changed in place, so it is emitted again for
					// observers to see the new value.
					viewModel.viewStateLiveData.setValue(viewModel.viewState)
				}
			}
			26 -> (target as j_2).u()
			else -> {
				// Every flag outside 0 to 26 falls here and needs an r_2 target.
				val delegate = target as r_2
				val editText = delegate.f
				if (editText != null) {
					// The cursor end is read before the transformation method changes so it can be
					// put back afterwards. A value of -1 means there is no selection, and then
					// nothing is restored.
					val selectionEnd = editText.selectionEnd
					val current = delegate.f
					// A password mask is removed to show plain text. Any other state, including no
					// method at all, gets the password mask.
					if (current != null && current.transformationMethod is PasswordTransformationMethod) {
						delegate.f.transformationMethod = null
					} else {
						delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
					}
					if (selectionEnd >= 0) {
						delegate.f.setSelection(selectionEnd)
					}
					delegate.q()
				}
			}
		}
	}
}
