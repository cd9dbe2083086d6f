/*
 * Routes a view click to one of many screen-specific actions, chosen by an integer flag fixed at
 * construction and run on a target object that is cast to the type that flag expects. Many
 * branches hand an event or a flag change to the target's view model, and others pop a navigation
 * back stack, dismiss a dialog, show a dialog or edit an EditText. The flag and target must be
 * paired correctly when the listener is built: a target of another type makes the cast throw
 * ClassCastException at click time. Flag 5 moves its download start onto the IO dispatcher, and
 * flag 6 waits until Didomi reports ready.
 */
package ads

import android.app.AlertDialog
import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.detail.AdsDownloadViewHolder
import com.facebook.login.DeviceAuthDialog
import com.nordetor.ser.presentation.components.buttonWithIcon.ButtonWithIcon
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaBottomSheetFragment
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.screens.grill.GrillFragment
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinTransition
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.UnsubscribeFragment
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsTransition
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsWebView
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivityTransition
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.Event
import com.nordetor.ser.presentation.screens.onboarding.isPortrait
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerAction
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.register.ConsentState
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.ser.presentation.screens.searcher.search.SearchFragment
import dialog.GeneralDialogFragment
import app.ui.handlers.SwitchFunction1
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.DimensionUtils
import androidx.navigation.fragment.NavHostFragment
import android.widget.EditText
import app.media3.fromAudio
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2

// Shared click listener; the flag selects which screen's action runs on the target.
class ActionClickListener(val target: Any, val flag: Int) : View.OnClickListener {
	/**
	 * The clicked view is ignored, so one listener class can serve any view; only the stored
	 * target and flag decide what happens.
	 */
	override fun onClick(view: View?) {
		when (flag) {
			0 -> {
				val viewModel = (target as BulletinFragment).viewModel
				viewModel.trackBulletinClick("emisora", "Cambiar emisora", "Boletines", true)
				viewModel.eventLiveData.setValue(BulletinTransition.BulletinStationSelector.INSTANCE)
			}
			// The safe call means a holder with no listener does nothing on click.
			1 -> (target as AdsDownloadViewHolder).listener?.showSelectDataDialog("videos")
			// popBackStack returns false and changes nothing when there is no entry to pop.
			2 -> NavHostFragment.findNavController(target as UnsubscribeFragment).popBackStack()
			// Dismissing the dialog runs its own cancel (onDismiss cancels the login when the dialog
			// is not being destroyed).
			3 -> (target as DeviceAuthDialog).dismiss()
			4 -> {
				val viewModel = (target as MyInterestsFragment).viewModel
				// Two analytics events are sent, in this order, before the station selector
				// transition is published.
				viewModel.trackScreenEvent("a\u00f1adir_emisora", "perfil", true)
				viewModel.trackScreenEvent("emisora", "Cambiar emisora", true)
				viewModel.eventLiveData.setValue(MyInterestsTransition.StationSelector)
			}
			5 -> {
				val fragment = target as MyPlaylistFragment
				val viewModel = fragment.viewModel as MyPlaylistViewModel2
				// Null audios give null, which counts as empty, so no download is queued; with 5
				// audios of which 2 are downloaded, the other 3 are converted and queued.
				val notDownloaded = viewModel.audios?.filter { !it.isDownloaded }
				if (!notDownloaded.isNullOrEmpty()) {
					val downloadManager = viewModel.startDownloadLazy.value
					val audios = notDownloaded.map { it.audio.fromAudio() }
					// startDownloads runs in the download object's own coroutine scope on the IO
					// dispatcher, so the click handler returns without waiting for it.
					downloadManager.launch(Dispatchers.IO) { downloadManager.downloadManager.getManager().startDownloads(audios) }
				}
				// The dialog is shown whether or not any download was queued.
				val title = fragment.resources.getString(2131951696)
				val message = fragment.resources.getString(2131951695)
				val button = fragment.resources.getString(2131952278)
				DimensionUtils.showDialog(
					fragment,
					GeneralDialogFragment(title, message, button, "", false, "", false),
					"push_dialog"
				)
			}
			6 -> {
				val fragment = target as SettingsFragment
				// requireActivity is called only once Didomi is ready, and it throws if the
				// fragment is no longer attached by then.
				Didomi.getInstance().onReady { Didomi.getInstance().showPreferences(fragment.requireActivity()) }
			}
			7 -> (target as SwitchFunction1).invoke("video_title")
			8 -> {
				val viewModel = (target as LoginFragment).viewModel
				// No password check is done here; the click only reports the invalid-password
				// event.
				viewModel.eventLiveData.setValue(LoginEvent.ErrorPasswordInvalid)
			}
			9 -> {
				val viewModel = (target as NewPasswordDialog).viewModel
				// The visibility flag is flipped in place and the same state object is published
				// again so observers redraw the field.
				viewModel.validationState.passVisible = !viewModel.validationState.passVisible
				viewModel.validationLiveData.setValue(viewModel.validationState)
			}
			// When the web view has no activity, the click does nothing.
			10 -> (target as SerNewsWebView).activity?.onBackPressed()
			11 -> {
				val activity = target as OfflineModeActivity
				val viewModel = activity.viewModel
				// Any other sheet state, such as dragging or hidden, matches neither branch and
				// sends no event.
				val state = activity.bottomSheetBehavior.state
				// Toggles the sheet between its expanded (3) and collapsed (4) states
				when (state) {
					3 -> viewModel.eventLiveData.setValue(OfflineModeActivityTransition.PlayerCollapsed.instance)
					4 -> viewModel.eventLiveData.setValue(OfflineModeActivityTransition.PlayerExpanded.instance)
				}
			}
			12 -> {
				val fragment = target as OnboardingRegisterFragment
				val editor = fragment.viewModel.getSharedPreferences.storage.editor
				// The flag is written with apply, which saves in the background, before the login
				// screen opens.
				editor.putBoolean("firstLaunch", true)
				editor.apply()
				fragment.openLogin(true)
			}
			13 -> {
				val fragment = target as WelcomeAppFragment
				// The current orientation is passed with the login event.
				fragment.viewModel.onEvent(Event.OnLoginClick(isPortrait = fragment.isPortrait))
			}
			14 -> {
				// The onboarding version only changes the screen's texts; the click hides the
				// information and closes the onboarding.
				val fragment = target as WelcomeAppMoreInfoFragment
				fragment.viewModel.onEvent(Event.OnHideInfoClick)
			}
			15 -> {
				// The view model opens the expanded player with the current title and duration.
				val viewModel = (target as MinimizedPlayerFragment).viewModel
				viewModel.action.post(MinimizedPlayerAction.SelectPlayer)
			}
			16 -> (target as VideoPlayerFragment).showControls()
			17 -> (target as ButtonWithIcon).performClick()
			18 -> {
				val fragment = target as CompleteDataFragment
				val viewModel = fragment.viewModel
				// Both the current and the original consent lists go into the event, so the
				// configuration screen receives both.
				val currentPreferences = viewModel.validation.listConst
				val originalPreferences = viewModel.validation.listOp
				viewModel.eventLiveData.setValue(ConsentState.Configure(currentPreferences, originalPreferences))
				fragment.viewModel.trackEvent("inicio configuraci\u00f3n", "inicio configuraci\u00f3n", true)
			}
			19 -> {
				// Mail registration: empty strings stand for the social token, result and client id.
				val fragment = target as RegisterFragment
				// If the binding is null, the run block is skipped and nothing is registered.
				fragment.binding?.run {
					fragment.viewModel.register(callMail.getText(), callPassword.getText(), "", "", "", fragment.origin.product, fragment.origin.origin)
				}
			}
			20 -> {
				val dialog = target as GeneralDialogFragment
				// The analytics event needs both a shown push dialog and a non-empty programName;
				// with pushDialogShown true and an empty name, no event is sent, but the listener
				// is still told the dialog closed.
				if (dialog.pushDialogShown) {
					val analyticsLabel = dialog.programName
					if (analyticsLabel.length > 0) {
						dialog.viewModel.sendNotificationEvent("activar notificaciones", analyticsLabel, true)
					}
				}
				dialog.listener?.onDialogClosed(dialog)
			}
			21 -> {
				val fragment = target as GrillFragment
				// The alert only informs: its single button dismisses it and nothing else runs.
				val builder = AlertDialog.Builder(fragment.context)
				builder.setTitle("Alerta informativa")
				builder.setMessage("Esta funcionalidad no est\u00e1 implementada a\u00fan")
				builder.setPositiveButton("Aceptar") { shown, _ -> shown.dismiss() }
				val dialog: Dialog = builder.create()
				dialog.show()
			}
			22 -> (target as DalriRaBottomSheetFragment).dismiss()
			// Same back navigation as flag 2, applied to the search screen.
			23 -> NavHostFragment.findNavController(target as SearchFragment).popBackStack()
			24 -> {
				val viewModel = (target as HomeActivity).viewModel
				// The event is tracked before the play action is published.
				viewModel.trackEvent("Todos los programas", "Todos los programas", "", true)
				viewModel.eventLiveData.setValue(HomeAction.PlayAction)
			}
			25 -> {
				val viewModel = (target as LowDelayDialogFragment).viewModel
				// Each click lowers the delay by one second and never below zero: at 1 it becomes
				// 0 and is published, and at 0 the click does nothing.
				if (viewModel.delayState.seconds > 0) {
					viewModel.delayState.seconds = viewModel.delayState.seconds - 1
					viewModel.delayLiveData.setValue(viewModel.delayState)
				}
			}
			// Flags 26 and above act on a text field's end icon: 26 clears the field, the others
			// toggle its password mask.
			26 -> (target as EditText).text?.clear()
			else -> {
				// Every flag outside 0 to 26 falls here and needs an EditText target.
				val editText = target as EditText
				run {
					// The cursor position is read before the mask changes and restored after it,
					// so the cursor stays where it was; a value of -1 means there is no selection
					// and nothing is restored.
					val selectionEnd = editText.selectionEnd
					val current = editText
					// A masked field is shown as plain text, and any other field gets the password
					// mask, so each click switches between the two.
					if (current != null && current.transformationMethod is PasswordTransformationMethod) {
						editText.transformationMethod = null
					} else {
						editText.transformationMethod = PasswordTransformationMethod.getInstance()
					}
					if (selectionEnd >= 0) {
						editText.setSelection(selectionEnd)
					}
				}
			}
		}
	}
}
