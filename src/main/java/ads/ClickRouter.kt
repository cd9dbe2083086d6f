/*
 * Routes clicks from many screens through one listener type. Each instance pairs a target object
 * with an integer action code, and onClick casts the target to the type that code expects and runs
 * one handler. A handler either navigates up, dismisses a dialog, finishes the activity, posts an
 * event to a view model's LiveData, or calls a callback held by the target. Only callers keep each
 * code matched with its target type, so a mismatch throws ClassCastException at click time rather
 * than at construction. Any code outside 0 to 26 falls to the else branch.
 */
package ads

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ui.binding.HomeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningDialog
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningTransition
import com.nordetor.ser.presentation.screens.grill.GrillFragment
import com.nordetor.ser.presentation.screens.grill.GrillState
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraEvent
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsAction
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsFragment
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.register.PrivacyPreferencesFragment
import com.nordetor.ser.presentation.screens.walkthrough.WalkThroughFragment
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughTransition
import app.detail.audio.ProgramDetailViewHolder
import dialog.GeneralDialogFragment
import io.didomi.sdk.ib_2
import io.didomi.sdk.oc_2
import io.didomi.sdk.wi_2
import io.didomi.sdk.yi_2
import com.nordetor.ser.presentation.screens.onboarding.Event
import com.nordetor.ser.presentation.screens.onboarding.isPortrait
import app.galnovia.LiveMainViewHolder
import navigation.NavigationHelper
import app.news.ui.CalreRioNewsViewHolder
import privacy.PrivacySummaryFragment

/**
 * Shared click listener: [action] selects which handler runs on [target].
 */
class ClickRouter(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored except by codes 15 to 17, which pass it on. Every other branch
     * reads only target, so one instance always runs the same handler however often it is clicked.
     */
    override fun onClick(v: View) {
        when (action) {
            // Codes 0, 3, 4, 5, 7, 13 and 21 share this pattern: they get the fragment's
            // NavController through NavigationHelper and pop one destination.
            0 -> NavigationHelper.navController(target as BulletinFragment).navigateUp()
            1 -> {
                val viewModel = (target as MelvaTraFragment).provideViewModel()
                val events = viewModel.events
                // A logged-out user only gets a LoginRequired event, and neither follow repository
                // call is made.
                if (viewModel.userRepository.session.isLogged()) {
                    val followRepository = viewModel.followRepository
                    val podcastId = viewModel.podcastId
                    // isFollowing selects the toggle direction. If it is true, the follow is
                    // removed, onUnfollowed is called and a message is posted. If it is false, the
                    // follow is added and two events are posted.
                    if (viewModel.isFollowing) {
                        followRepository.remove(podcastId, "podcast")
                        viewModel.onUnfollowed()
                        events.value = MelvaTraEvent.ShowMessage(2131951672)
                    } else {
                        followRepository.add(podcastId, "podcast")
                        // Followed is assigned before ShowMessage, so an observer that receives
                        // both sees the follow event first. It carries the podcast name, which is
                        // read from podcastInfo at click time.
                        events.value = MelvaTraEvent.Followed(viewModel.podcastInfo().name)
                        events.value = MelvaTraEvent.ShowMessage(2131951670)
                    }
                } else {
                    events.value = MelvaTraEvent.LoginRequired
                }
            }
            // callbacks is nullable, so while it is unset this click does nothing.
            2 -> (target as ProgramDetailViewHolder).callbacks?.showSelectDataDialog("completeHours")
            3 -> NavigationHelper.navController(target as PodcastListFragment).navigateUp()
            4 -> NavigationHelper.navController(target as OriginalPodcastListFragment).navigateUp()
            5 -> NavigationHelper.navController(target as VideoListFragment).navigateUp()
            6 -> (target as CalreRioNewsViewHolder).callback.onNewsMore()
            7 -> NavigationHelper.navController(target as EditProfileFragment).navigateUp()
            8 -> {
                val viewModel = (target as SettingsFragment).viewModel
                // The profile sent with OpenAccount is the one held by the view model at the
                // moment of the click.
                viewModel.eventLiveData.value = SettingsAction.OpenAccount(viewModel.userProfile)
            }
            9 -> (target as NewPasswordDialog).dismiss()
            // The onboarding version only changes the welcome texts; continuing is the next click.
            10 -> {
                val fragment = target as WelcomeAppFragment
                // The fragment's current orientation goes into the event, so the view model
                // receives it with every click.
                fragment.viewModel.onEvent(Event.OnNextClick(fragment.isPortrait))
            }
            11 -> {
                val fragment = target as WelcomeAppMoreInfoFragment
                fragment.viewModel.onEvent(Event.OnEnterClick(true, fragment.isPortrait))
            }
            12 -> {
                val top = target as CustomMessageTop
                // This cast requires the binding's coordinatorRoot to be a CoordinatorLayout. hideView
                // is given that layout with 500L.
                val coordinatorRoot = top.binding.coordinatorRoot as CoordinatorLayout
                // hideView runs before the pending hideTask is cancelled. Because hideTask is
                // nullable, when no task is pending only hideView takes effect.
                top.hideView(coordinatorRoot, 500L)
                top.hideTask?.cancel()
            }
            13 -> NavigationHelper.navController(target as RadioStationSearchFragment).navigateUp()
            14 -> {
                val fragment = target as RadioStationSelectorFragment
                // Inside the onboarding welcome the selector navigates forward. Hosted anywhere
                // else, it closes itself instead.
                fragment.navigateBack()
            }
            // Codes 15 to 17 forward both the target and the clicked view to static functions of
            // those types. For code 17, the cast target type and the class whose function is
            // called are different.
            15 -> ib_2.u0(target as ib_2, v)
            16 -> oc_2.v0(target as oc_2, v)
            17 -> yi_2.e(target as wi_2.a_2, v)
            // activity is nullable, so when the fragment is not attached to an activity this click
            // does nothing.
            18 -> (target as VideoPlayerFragment).activity?.finish()
            19 -> {
                // The close button closes the summary.
                val fragment = target as PrivacySummaryFragment
                fragment.dismiss()
            }
            // The same singleton transition object is posted on every click, so an observer cannot
            // tell one click from the next by its value.
            20 -> (target as SizeWarningDialog).viewModel.eventLiveData.value = SizeWarningTransition.SizeWarningObject.INSTANCE
            21 -> NavigationHelper.navController(target as PrivacyPreferencesFragment).navigateUp()
            22 -> (target as GeneralDialogFragment).dismiss()
            23 -> {
                val viewModel = (target as GrillFragment).viewModel
                // The analytics event is tracked before the station selector is posted.
                viewModel.analyticsManager.trackButtonClick("emisora", "Cambiar emisora", true)
                viewModel.eventLiveData.value = GrillState.StationSelectorState
            }
            // The mini player sits in a bottom sheet; the click opens it fully.
            24 -> BottomSheetBehavior.from((target as HomeBinding).miniPlayer).state = BottomSheetBehavior.STATE_EXPANDED
            25 -> (target as LowDelayDialogFragment).dismiss()
            // The posted value is the shared Default instance of WalkthroughTransition.
            26 -> (target as WalkThroughFragment).viewModel.eventLiveData.value = WalkthroughTransition.Default.instance
            // The live header opens the schedule.
            else -> (target as LiveMainViewHolder).clickCallback.onScheduleClick()
        }
    }
}
