package app.detail.audio

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.galrerel.compass.core.model.multimedia.Event
import com.ogury.ed.internal.r1_2
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.HomeEvent
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.seryo.SerYoFragment
import com.nordetor.ser.presentation.screens.home.seryo.SerYoViewModel
import com.nordetor.ser.presentation.screens.home.seryo.accountdeletion.activity.AccountDeletedActivity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsEvent
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeDialogFragment
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingEvent
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.privacy.terms.LegalTermsDialog
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.searcher.search.SearchEvent
import com.nordetor.ser.presentation.screens.searcher.search.SearchFragment
import dialogs.ContentDialog
import confirmdownload.ConfirmDownloadDialogFragment
import download.ConfirmDownloadEvent
import extensions.showDialog
import dialog.GeneralDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.nordetor.videoplayers.player.PlayerEvent
import privacy.PrivacyPolicyDialog
import util.ClassNames
import java.io.Serializable
import java.util.concurrent.TimeUnit

/** Shared click listener: [kind] selects the action that is run on [receiver]. */
class ClickDispatcher(val receiver: Any, val kind: Int) : View.OnClickListener {
   /**
    * The receiver is cast to the type each kind expects; a mismatched receiver throws
    * ClassCastException. Any kind outside 0 to 24 falls to the last branch, which expects a
    * SerPodFragment.
    */
   override fun onClick(it: View?) {
      when (this.kind) {
         0 -> (this.receiver as DateRangeBottomSheet).dismiss()
         1 -> {
            val fragment = this.receiver as SerYoFragment
            val navController = fragment.findNavController()
            val bundle = Bundle()
            // This is the same destination id as the last branch, reached here with an empty
            // bundle.
            navController.navigate(2131361951, bundle)
            val viewModel = fragment.viewModel
            // Unlike the last branch, the screen name is passed explicitly here.
            val screenName = ClassNames.nameOf(SerYoViewModel::class)
            viewModel.analyticsTracker.trackEvent("acceso_ajustes", "Acceso Ajustes", true, screenName)
         }
         2 -> (this.receiver as AccountDeletedActivity).onAcceptClicked()
         3 -> r1_2.a(this.receiver as r1_2, it)
         4 -> {
            val viewModel = (this.receiver as MyInterestsFragment).viewModel
            viewModel.event.value = MyInterestsEvent.Close()
         }
         5 -> {
            val fragment = this.receiver as EditProfileFragment
            val viewModel = fragment.viewModel
            // The birthday is read from the fragment at click time and the user id from stored
            // preferences. The outcome arrives only through the two view model callbacks.
            val birthDay = fragment.birthDay
            val userId = viewModel.sessionManager.userPreferences.getUserId()
            val onError = viewModel::unsuccessModification
            val onSuccess = viewModel::successModification
            val useCase = viewModel.editProfileUseCase
            useCase.launch {
               useCase.updateBirthDay(userId, birthDay, onError, onSuccess)
            }
         }
         // The receiver is a plain callback that gets a fixed label.
         6 -> (this.receiver as (String) -> Unit).invoke("video_image")
         7 -> (this.receiver as MaximumSizeDialogFragment).dismiss()
         8 -> {
            val fragment = this.receiver as LoginFragment
            fragment.viewModel.event.value = LoginEvent.Skip
            fragment.viewModel.trackEvent("En otro momento", "En otro momento", true)
         }
         9 -> {
            val viewModel = (this.receiver as NewPasswordDialog).viewModel
            // The state object is changed in place and then assigned again so the new visibility
            // is published.
            viewModel.viewState.isPasswordVisible = !viewModel.viewState.isPasswordVisible
            viewModel.viewStateData.value = viewModel.viewState
         }
         10 -> {
            val fragment = this.receiver as OfflineModeFragment
            val navController = fragment.findNavController()
            val entry = PodcastListViewEntry.PodcastList(2131952676, true, true)
            val bundle = Bundle()
            // The entry goes under "entryArg", as a Parcelable if possible, else as a
            // Serializable. A type that is neither throws UnsupportedOperationException before any
            // navigation.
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
            navController.navigate(2131361909, bundle)
         }
         11 -> {
            val fragment = this.receiver as OnboardingRegisterFragment
            val editor = fragment.viewModel.preferencesRepository.preferences.editor
            // The flag is written before onboarding finishes.
            editor.putBoolean("firstLaunch", true)
            editor.apply()
            fragment.finishOnboarding(false)
         }
         12 -> {
            val fragment = this.receiver as WelcomeAppFragment
            val viewModel = fragment.viewModel
            val obVersion = fragment.onboardingConfig.obVersion
            // Only the exact text "V1" picks the V1 flow. Any other value, including an empty or
            // differently cased one, goes to the default onboarding.
            if (obVersion != "V1") {
               viewModel.event.value = OnboardingEvent.GoToOnboarding
            } else {
               viewModel.event.value = OnboardingEvent.GoToOnboardingV1
            }
         }
         13 -> {
            val picker = this.receiver as com.google.android.material.datepicker.o_2
            for (listener in picker.l) {
               picker.t0().N()
               listener.a()
            }
            picker.dismiss()
         }
         14 -> io.didomi.sdk.notice.ctv.a_2.z0(this.receiver as io.didomi.sdk.notice.ctv.a_2, it)
         15 -> {
            val fragment = this.receiver as MinimizedPlayerFragment
            val controller = fragment.viewModel.playerManager.serviceConnection.mediaBrowser.connection.currentController()
            // If either controller is missing, the click does nothing.
            if (controller != null) {
               val mediaController = controller.getMediaController()
               if (mediaController != null) {
                  mediaController.transportControls.play()
               }
            }
         }
         16 -> {
            val fragment = this.receiver as VideoPlayerFragment
            // One button toggles playback: a playing video is paused, otherwise playback starts.
            if (fragment.isVideoPlaying) {
               fragment.videoPlayer?.pause()
               val viewModel = fragment.viewModel
               // Pause tracking needs playback to have started. Converting milliseconds to
               // milliseconds keeps the values as they are, so 90500 is sent as "90500". The
               // seconds figure truncates, so 90500 gives 90.
               if (viewModel.hasStarted) {
                  val videoId = viewModel.video.videoId
                  val name = viewModel.video.name
                  val unit = TimeUnit.MILLISECONDS
                  val durationText = unit.toMillis(viewModel.duration).toString()
                  val positionText = unit.toMillis(viewModel.currentPosition).toString()
                  viewModel.analyticsTracker.trackPause(videoId, name, durationText, "", positionText)
                  val seconds = (viewModel.currentPosition / 1000).toInt()
                  val tracker = viewModel.multimediaTracker
                  val trackedVideoId = tracker.videoId
                  if (trackedVideoId != null) {
                     tracker.multimediaTracking.registerEvent(trackedVideoId, Event.PAUSE, seconds)
                  }
                  // Clearing this ends the counting loop started on play.
                  viewModel.isPlaying = false
               }
            } else {
               val player = fragment.videoPlayer
               if (player != null) {
                  // 0: web player, 1: MediaPlayer, 2: Dailymotion player
                  when (player.playerType.ordinal) {
                     0 -> player.webView?.evaluateJavascript("playVideo();") {}
                     1 -> if (!player.isPreparing) {
                        player.mediaPlayer?.start()
                     }
                     2 -> player.dailymotionPlayer?.play()
                     else -> throw NoWhenBranchMatchedException()
                  }
                  player.dispatchEvent(PlayerEvent.Play)
               }
               val viewModel = fragment.viewModel
               val videoId = viewModel.video.videoId
               val name = viewModel.video.name
               val image = viewModel.video.image
               // Milliseconds become whole seconds by truncation, so 125999 gives 125.
               val durationSeconds = (viewModel.duration / 1000).toInt()
               viewModel.multimediaTracker.startTracking(videoId, false, name, image, durationSeconds, true, "", "", null)
               var position = (viewModel.currentPosition / 1000).toInt()
               viewModel.isPlaying = true
               val tracker = viewModel.multimediaTracker
               val trackedVideoId = tracker.videoId
               if (trackedVideoId != null) {
                  tracker.multimediaTracking.registerEvent(trackedVideoId, Event.PLAY, position)
               }
               // The loop runs in viewModelScope, so it stops when isPlaying turns false or when
               // the view model's scope is cancelled.
               viewModel.viewModelScope.launch {
                  // Counts the playing seconds while playback goes on
                  while (viewModel.isPlaying) {
                     delay(1000)
                     position++
                  }
               }
            }
            // The button is refreshed on both paths, after the playing state has changed.
            fragment.updatePlayButton()
         }
         17 -> {
            val dialog = this.receiver as ConfirmDownloadDialogFragment
            val viewModel = dialog.viewModel
            val isDownloaded = viewModel.isDownloaded
            val audio = viewModel.audio
            // A downloaded item only has its audio deleted. Otherwise the audio is saved and the
            // player item downloaded, each only when present and each on the IO dispatcher.
            if (isDownloaded) {
               if (audio != null) {
                  val deleteUseCase = viewModel.deleteDownloadUseCase
                  deleteUseCase.launch(Dispatchers.IO) {
                     deleteUseCase.deleteAudio(audio)
                  }
               }
            } else {
               if (audio != null) {
                  val downloadUseCase = viewModel.downloadUseCase
                  downloadUseCase.launch(Dispatchers.IO) {
                     downloadUseCase.saveAudio(audio)
                  }
               }
               val playerItem = viewModel.playerItem
               if (playerItem != null) {
                  val downloadUseCase = viewModel.downloadUseCase
                  downloadUseCase.launch(Dispatchers.IO) {
                     downloadUseCase.download(playerItem)
                  }
               }
            }
            // The dialog closes right away without waiting for the background work.
            viewModel.event.value = ConfirmDownloadEvent.Close
         }
         18 -> {
            val dialog = this.receiver as LegalTermsDialog
            dialog.listener?.onLegalTermsAccepted(dialog)
         }
         19 -> (this.receiver as CompleteDataFragment).showDialog(PrivacyPolicyDialog(), "privacyPolicy")
         20 -> {
            val dialog = this.receiver as GeneralDialogFragment
            // Tracking needs both the flag and a non-empty label. The positive click reaches the
            // listener either way.
            if (dialog.shouldTrack) {
               val label = dialog.trackingLabel
               if (label.length > 0) {
                  dialog.viewModel.trackEvent("activar notificaciones", label, false)
               }
            }
            dialog.listener?.onPositiveClick(dialog)
         }
         21 -> {
            val viewModel = (this.receiver as SearchFragment).viewModel
            viewModel.event.value = SearchEvent.Close
         }
         22 -> {
            val viewModel = (this.receiver as HomeActivity).viewModel
            viewModel.trackEvent("Por intereses", "Boletines", "", true)
            viewModel.event.value = HomeEvent.OpenNewsletters
         }
         23 -> {
            val viewModel = (this.receiver as LowDelayDialogFragment).viewModel
            // Each click raises the delay by one, up to maxDelay; at the cap the click changes
            // nothing and publishes nothing.
            if (viewModel.state.delay < viewModel.maxDelay) {
               viewModel.state.delay = viewModel.state.delay + 1
               viewModel.stateData.value = viewModel.state
            }
         }
         24 -> (this.receiver as ContentDialog).cancel()
         else -> {
            // Kind 25 and any unknown kind end here. The action is navigated to without arguments
            // and tracked without a screen name.
            val fragment = this.receiver as SerPodFragment
            fragment.findNavController().navigate(ActionOnlyNavDirections(2131361951))
            fragment.viewModel.trackEvent("acceso_ajustes", "Acceso Ajustes", true)
         }
      }
   }
}
