package app.detail.audio

import alarm.dialog.AlarmDialogFragment
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.View
import android.view.Window
import app.detail.AdsDownloadViewHolder
import app.player2.MediaPauser
import app.ui.handlers.SwitchFunction1
import com.dailymotion.player.android.sdk.ads.ima.AdControlsView
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.seryo.SerYoFragment
import com.nordetor.ser.presentation.screens.home.seryo.SeryoState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastItemAction
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsAction
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeDialogFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.maxsize.MaximumSizeTransition
import com.nordetor.ser.presentation.screens.login.LoginEvent
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationFragment
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import confirmdownload.ConfirmDownloadAction
import confirmdownload.ConfirmDownloadDialogFragment
import usecase.CoroutineLauncher
import ui.binding.DateRangeBinding
import dialog.GeneralDialogFragment
import io.didomi.sdk.bm
import io.didomi.sdk.f2_2
import io.didomi.sdk.nj
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.ti_2
import io.didomi.sdk.view.mobile.DidomiToggle
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import app.permissions.location.LocationTransition
import util.ClassNameHelper
import navigation.NavigationHelper
import utils.DimensionUtils

/**
 * Runs one of many click actions, picked by kind. target must be the type cast for that kind, or
 * the cast throws ClassCastException. Any kind above 27 treats target as HomeActivity.
 */
class ClickDispatcher2(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val binding = target as DateRangeBinding
                val firstContent = binding.firstContent
                val firstArrow = binding.firstArrow
                val secondContent = binding.secondContent
                val secondArrow = binding.secondArrow
                // Shows one section, hides the other and turns both arrows to match
                if (firstContent.visibility == View.VISIBLE) {
                    // The open section's arrow sits at 180 degrees and the closed one's at 0.
                    secondArrow.animate().rotation(180.0f).start()
                    secondContent.visibility = View.VISIBLE
                    firstArrow.animate().rotation(0.0f).start()
                    firstContent.visibility = View.GONE
                } else {
                    secondArrow.animate().rotation(0.0f).start()
                    secondContent.visibility = View.GONE
                    firstArrow.animate().rotation(180.0f).start()
                    firstContent.visibility = View.VISIBLE
                }
            }
            // With no listener set, the click does nothing.
            1 -> (target as AdsDownloadViewHolder).listener?.showSelectDataDialog("audios")
            2 -> {
                val viewModel = (target as SerYoFragment).viewModel
                // Logged-out users get no event.
                if (viewModel.userManager.userSession.isLoggedIn()) {
                    viewModel.event.value = SeryoState.GoToProfile
                }
            }
            3 -> (target as PodcastListFragment).viewModel.event.value = PodcastItemAction.GoBack
            4 -> {
                val fragment = target as EditProfileFragment
                // getString needs the fragment attached at click time, or it throws
                // IllegalStateException.
                val title = fragment.getString(2131952036)
                val message = fragment.getString(2131951782)
                val confirmText = fragment.getString(2131952125)
                val cancelText = fragment.getString(2131952124)
                DimensionUtils.showDialog(
                    fragment,
                    GeneralDialogFragment(title, message, confirmText, cancelText, false),
                    "logout"
                )
            }
            5 -> {
                val viewModel = (target as SettingsFragment).viewModel
                val screenName = ClassNameHelper.nameOf(SettingsViewModel::class)
                // The event is tracked before the action is sent, under the view model's class
                // name rather than the fragment's.
                viewModel.analyticsManager.trackEvent("emisora", "Cambiar emisora", true, screenName)
                viewModel.event.value = SettingsAction.ChangeStation()
            }
            6 -> (target as SwitchFunction1).invoke("video_options")
            7 -> {
                val viewModel = (target as MaximumSizeDialogFragment).viewModel
                // The size is stored before Selected is sent, and the event carries the same model
                // object.
                viewModel.updateMaxSizeMemoryConfig.update(viewModel.maximumSizeModel.selectedSize)
                val maximumSizeModel = viewModel.maximumSizeModel
                viewModel.event.value = MaximumSizeTransition.Selected(maximumSizeModel)
            }
            8 -> (target as LoginFragment).viewModel.event.value = LoginEvent.GoToRememberPassword
            9 -> NavigationHelper.findNavController(target as SerNewsDetailFragment).popBackStack()
            10 -> (target as OnboardingRegisterFragment).requireActivity().onBackPressedDispatcher.b()
            11 -> {
                val fragment = target as WelcomeAppFragment
                val navController = NavigationHelper.findNavController(fragment)
                val entry = OnboardingTypeEntry.Origin(fragment.origin, false)
                val bundle = com.google.android.gms.internal.atv_ads_framework.a_2.i(navController)
                // The entry argument goes into the bundle as Parcelable or Serializable
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        // With neither interface, this throws before navigating, so navigation
                        // never happens.
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(2131361957, bundle)
            }
            12 -> {
                val picker = target as com.google.android.material.datepicker.o_2
                // Every entry in m must be a View.OnClickListener. All of them get the same view
                // before the picker closes.
                for (listener in picker.m) {
                    (listener as View.OnClickListener).onClick(view)
                }
                // Dismissing after the listeners lets them run while the picker is still shown.
                picker.dismiss()
            }
            13 -> AdControlsView.d(target as AdControlsView, view)
            14 -> (target as LocationFragment).viewModel.event.value = LocationTransition.Continue
            15 -> NavigationHelper.findNavController(target as PasswordRememberFragment).popBackStack()
            // Kinds 16 to 22 pass the view to a static handler on the target's own type.
            16 -> bm.t0(target as bm, view)
            17 -> f2_2.v0(target as f2_2, view)
            18 -> nj.t0(target as nj, view)
            19 -> io.didomi.sdk.notice.ctv.a_2.y0(target as io.didomi.sdk.notice.ctv.a_2, view)
            20 -> TVPreferencesDialogActivity.J(target as TVPreferencesDialogActivity, view)
            21 -> ti_2.u0(target as ti_2, view)
            22 -> DidomiToggle.a(target as DidomiToggle, view)
            23 -> MediaPauser.pause((target as MinimizedPlayerFragment).viewModel.playerController)
            24 -> {
                val fragment = target as VideoPlayerFragment
                fragment.hideOptions()
                val viewModel = fragment.viewModel
                viewModel.clearSelection()
                viewModel.selectOption(-1)
            }
            25 -> {
                val viewModel = (target as ConfirmDownloadDialogFragment).viewModel
                // Only an unconfirmed download is reset to idle. audio and playerItem are checked
                // separately, so both may be reset.
                if (!viewModel.isConfirmed) {
                    val audio = viewModel.audio
                    if (audio != null) {
                        val changeState = viewModel.changeDownloadStateToIdle
                        changeState.launch(kotlinx.coroutines.Dispatchers.IO) { changeState.setIdle(audio) }
                    }
                    val playerItem = viewModel.playerItem
                    if (playerItem != null) {
                        val changeState = viewModel.changeDownloadStateToIdle
                        changeState.launch(kotlinx.coroutines.Dispatchers.IO) { changeState.setIdle(playerItem) }
                    }
                }
                // Dismiss is sent whether or not the download was confirmed.
                viewModel.event.value = ConfirmDownloadAction.Dismiss
            }
            26 -> {
                val fragment = target as CompleteDataFragment
                val calendar = fragment.calendar
                // The picker opens on the date held in fragment.calendar. Calendar.MONTH is
                // zero-based, as DatePickerDialog expects.
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val context: Context = fragment.requireContext()
                val dialog = DatePickerDialog(
                    context,
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth,
                    fragment,
                    year,
                    month,
                    day
                )
                val currentYear = SimpleDateFormat("yyyy").format(Date().time)
                // The latest selectable date lies 14 years before the current year
                val maxYear = Integer.parseInt(currentYear) - 14
                // This changes fragment.calendar after the dialog was built with the old date. For
                // a current year Y, the limit is Y minus 14, on the calendar's month and day at
                // midnight.
                fragment.calendar.set(maxYear, month, day, 0, 0, 0)
                // calendar and fragment.calendar are the same object, so this reads the date just
                // set.
                dialog.datePicker.maxDate = calendar.time.time
                val window: Window? = dialog.window
                // ColorDrawable(0) is fully transparent, so only the picker's own content shows.
                window?.setBackgroundDrawable(ColorDrawable(0))
                dialog.show()
            }
            27 -> (target as AlarmDialogFragment).dismiss()
            else -> {
                // This branch handles every kind not listed above.
                val activity = target as HomeActivity
                val viewModel = activity.viewModel
                val playerState = activity.getPlayerBehavior().state
                val event = viewModel.event
                // Only the player states 3 and 4 send an action
                if (playerState != 3) {
                    if (playerState == 4) {
                        event.value = HomeAction.ExpandPlayer
                    }
                } else {
                    event.value = HomeAction.CollapsePlayer
                }
            }
        }
    }
}
