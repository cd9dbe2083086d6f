/*
 * Routes clicks from many screens through one listener class. Each instance pairs a receiver with
 * an integer kind, and onClick casts the receiver to the type that kind expects before running
 * that screen's action. Most branches post an event to a view model's LiveData, navigate with the
 * receiver's NavController, dismiss or cancel a dialog, or record a button click through an
 * analytics manager. A kind and its receiver must be paired correctly when the listener is built,
 * because a mismatch throws a ClassCastException on the first click. Any kind outside 0 through 24
 * falls through to the SerPodFragment branch.
 */
package app.detail.audio

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.galrerel.compass.core.model.multimedia.Event
import com.ogury.ed.internal.r1_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.HomeAction as HomeEvent
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.seryo.SerYoFragment
import com.nordetor.ser.presentation.screens.home.seryo.SerYoViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedActivity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsTransition as MyInterestsEvent
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeDialogFragment
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeFragment
import com.nordetor.ser.presentation.screens.onboarding.Event as OnboardingEvent
import com.nordetor.ser.presentation.screens.onboarding.isPortrait
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerAction
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsDialog
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.searcher.search.SearchState as SearchEvent
import com.nordetor.ser.presentation.screens.searcher.search.SearchFragment
import android.app.Dialog
import confirmdownload.ConfirmDownloadDialogFragment
import app.download3.ConfirmDownloadInvoke
import app.download3.DeleteDownloadInvoke
import confirmdownload.ConfirmDownloadTransition as ConfirmDownloadEvent
import extensions.showDialog
import dialog.GeneralDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.nordetor.videoplayers.player.PlayerEvent
import privacy.PrivacyPolicyWebFragment as PrivacyPolicyDialog
import util.ClassNameHelper
import java.io.Serializable
import java.util.concurrent.TimeUnit

/** Shared click listener: [kind] selects the action that is run on [receiver]. */
class ClickDispatcher(val receiver: Any, val kind: Int) : View.OnClickListener {
   /**
    * The clicked view may be null. Only kinds 3 and 14 use it, passing it on to their receivers,
    * and every other kind ignores it.
    */
   override fun onClick(it: View?) {
      when (this.kind) {
         0 -> (this.receiver as DateRangeBottomSheet).dismiss()
         1 -> {
            val fragment = this.receiver as SerYoFragment
            val navController = fragment.findNavController()
            val bundle = Bundle()
            // An empty Bundle is passed, so this destination gets no arguments. The click is
            // tracked only after navigate returns, so a navigation failure skips the tracking.
            navController.navigate(2131361951, bundle)
            val viewModel = fragment.viewModel
            // The screen name comes from SerYoViewModel's class, not from the fragment, so the
            // click is attributed to the view model's name.
            val screenName = ClassNameHelper.nameOf(SerYoViewModel::class)
            viewModel.analyticsManager.trackButtonClick("acceso_ajustes", "Acceso Ajustes", true, screenName)
         }
         2 -> (this.receiver as AccountDeletedActivity).goToLogin()
         3 -> r1_2.a(this.receiver as r1_2, it)
         4 -> {
            val viewModel = (this.receiver as MyInterestsFragment).viewModel
            // This only posts Close; the actual closing is left to whoever observes eventLiveData.
            viewModel.eventLiveData.value = MyInterestsEvent.Close
         }
         5 -> {
            val fragment = this.receiver as EditProfileFragment
            // The picked birthday is sent with the user's id; the outcome arrives as the view
            // model's Refresh or RetryLoad event.
            fragment.viewModel.updateBirthDate(fragment.selectedBirthDate)
         }
         // The cast checks only that the receiver is a one-argument function. The String parameter
         // type is erased at runtime, so the cast does not verify it.
         6 -> (this.receiver as (String) -> Unit).invoke("video_image")
         7 -> (this.receiver as MaximumSizeDialogFragment).dismiss()
         8 -> {
            val fragment = this.receiver as LoginFragment
            fragment.viewModel.eventLiveData.value = LoginEvent.Dismissed
            // Tracking runs after the Dismissed event is set, and unlike kind 1 it passes no
            // screen name.
            fragment.viewModel.analyticsManager.trackButtonClick("En otro momento", "En otro momento", true)
         }
         9 -> {
            val viewModel = (this.receiver as NewPasswordDialog).viewModel
            // The shared state object is changed in place and then reassigned to the LiveData.
            // setValue notifies observers even when the reference is the same object.
            viewModel.validationState.passVisible = !viewModel.validationState.passVisible
            viewModel.validationLiveData.value = viewModel.validationState
         }
         10 -> {
            val fragment = this.receiver as OfflineModeFragment
            val navController = fragment.findNavController()
            val entry = PodcastListViewEntry.PodcastList(2131952676, true, true)
            val bundle = Bundle()
            // The storage method is chosen by checking the declared class: Parcelable first, then
            // Serializable. If PodcastListViewEntry is neither, the click throws
            // UnsupportedOperationException and no navigation happens.
            if (Parcelable::class.java.isAssignableFrom(PodcastListViewEntry::class.java)) {
               bundle.putParcelable("entryArg", entry)
            } else {
               if (!Serializable::class.java.isAssignableFrom(PodcastListViewEntry::class.java)) {
                  throw UnsupportedOperationException(
                     PodcastListViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                  )
               }
               bundle.putSerializable("entryArg", entry as Serializable)
            }
            // Navigation only happens once the entry has been stored under the key entryArg.
            navController.navigate(2131361909, bundle)
         }
         11 -> {
            val fragment = this.receiver as OnboardingRegisterFragment
            val editor = fragment.viewModel.getSharedPreferences.localDataSource.editor
            // The flag is written before onboarding finishes, which closes its activity.
            editor.putBoolean("firstLaunch", true)
            editor.apply()
            // activity is null when the fragment is detached. In that case the flag is still
            // saved, but nothing is finished.
            fragment.activity?.finish()
         }
         12 -> {
            val fragment = this.receiver as WelcomeAppFragment
            val viewModel = fragment.viewModel
            // Both onboarding versions continue through the screen's next click; the version only
            // changes the texts the next screen shows.
            viewModel.onEvent(OnboardingEvent.OnNextClick(fragment.isPortrait))
         }
         13 -> {
            // The star projection lets this branch drive a picker of any selection type.
            val picker = this.receiver as MaterialDatePicker<*>
            // The picker's confirm button tells each positive-button listener the selection and
            // then dismisses the picker.
            picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
         }
         14 -> io.didomi.sdk.notice.ctv.a_2.z0(this.receiver as io.didomi.sdk.notice.ctv.a_2, it)
         15 -> {
            val fragment = this.receiver as MinimizedPlayerFragment
            // The queue already belongs to the player, so it resumes rather than starting over.
            fragment.viewModel.action.post(MinimizedPlayerAction.PlayOrResume)
         }
         16 -> {
            val fragment = this.receiver as VideoPlayerFragment
            // One button toggles playback: a playing video is paused, otherwise playback starts;
            // the button is refreshed after the playing state has changed.
            fragment.play()
         }
         17 -> {
            val dialog = this.receiver as ConfirmDownloadDialogFragment
            val viewModel = dialog.viewModel
            // A requested delete removes the audio and sets its stored download state back to
            // idle; otherwise the audio is downloaded.
            if (viewModel.deleteRequested) {
               // Each Invoke object is built and called at once with (). On delete, the storage
               // update runs after the delete call returns.
               DeleteDownloadInvoke(viewModel.deleteService, viewModel.audio)()
               viewModel.storageService.execute(viewModel.playerItem)
            } else {
               ConfirmDownloadInvoke(viewModel.downloadService, viewModel.playerItem)()
            }
            // CloseDialog is sent in both branches, after the download or delete call returns.
            viewModel.eventLiveData.value = ConfirmDownloadEvent.CloseDialog
         }
         18 -> {
            val dialog = this.receiver as LegalTermsDialog
            // The listener is optional, so with none set this kind does nothing.
            dialog.listener?.onDialogAttached(dialog)
         }
         // Each click shows a new policy dialog under the tag privacyPolicy.
         19 -> (this.receiver as CompleteDataFragment).showDialog(PrivacyPolicyDialog(), "privacyPolicy")
         20 -> {
            val dialog = this.receiver as GeneralDialogFragment
            // Tracking needs both the push dialog's flag and a non-empty label. The positive click
            // reaches the listener either way.
            if (dialog.pushDialogShown) {
               val label = dialog.programName
               if (label.length > 0) {
                  dialog.viewModel.analyticsManager.trackButtonClick("activar notificaciones", label, false)
               }
            }
            dialog.listener?.onDialogOpened(dialog)
         }
         21 -> {
            val viewModel = (this.receiver as SearchFragment).viewModel
            viewModel.eventLiveData.value = SearchEvent.Close
         }
         22 -> {
            val viewModel = (this.receiver as HomeActivity).viewModel
            // The click is tracked before the event is posted, with an empty third argument.
            viewModel.trackEvent("Por intereses", "Boletines", "", true)
            viewModel.eventLiveData.value = HomeEvent.OpenNewsletters
         }
         23 -> {
            val viewModel = (this.receiver as LowDelayDialogFragment).viewModel
            // Each click raises the delay by one second, capped at maxDelay. For example, with
            // maxDelay 5 and seconds at 4, one click gives 5 and the next changes nothing. At the
            // cap, no LiveData update is sent.
            if (viewModel.delayState.seconds < viewModel.maxDelay) {
               viewModel.delayState.seconds = viewModel.delayState.seconds + 1
               viewModel.delayLiveData.value = viewModel.delayState
            }
         }
         // Unlike dismiss, cancel also runs the dialog's cancel listener before the dialog is
         // dismissed.
         24 -> (this.receiver as Dialog).cancel()
         else -> {
            // Any kind that is not matched lands here, so an unknown kind paired with another
            // receiver type fails on this cast.
            val fragment = this.receiver as SerPodFragment
            // Unlike kind 1, this navigates with ActionOnlyNavDirections using the same id, and
            // tracks the click without a screen name.
            fragment.findNavController().navigate(ActionOnlyNavDirections(2131361951))
            fragment.viewModel.analyticsManager.trackButtonClick("acceso_ajustes", "Acceso Ajustes", true)
         }
      }
   }
}
