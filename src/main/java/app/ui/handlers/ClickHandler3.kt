/*
 * One View.OnClickListener serves many screens: classId picks a branch fixed at construction, and
 * target is cast to the type that branch expects, so pairing a classId with the wrong target
 * throws a cast exception on the first click. Branches post events or state into a view model's
 * LiveData, navigate through NavigationHelper, show a dialog, toggle views or pass the click on to
 * a static method of the target's type. The handler keeps no state beyond its two constructor
 * fields, so one instance repeats the same action on every click. Any classId above 28 falls to
 * the else branch, which expects a RegisterFragment.
 */
package app.ui.handlers

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import androidx.core.os.bundleOf
import app.callbacks.CoroutineStartCallback
import app.valmelix.ModifyValmeLixDialog
import app.valmelix.PlayerEvents
import app.valmelix.ModifyValmeLixViewModel
import app.onboarding.OnboardingRegisterViewModel
import app.player2.QueueLoader
import com.dailymotion.player.android.sdk.ads.ima.AdControlsView
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.carMode.PlayerCardModeFragment
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramUiState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileEvent
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailFragment
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.onboarding.OnboardingRegisterFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerAction
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerViewModel
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.register.PrivacyPreferencesFragment
import com.nordetor.ser.presentation.screens.register.PrivacyTransition
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import io.didomi.sdk.bm
import io.didomi.sdk.f2_2
import io.didomi.sdk.hc_2
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.ud_2
import io.didomi.sdk.vj
import io.didomi.sdk.x0_2
import java.io.Serializable
import app.permissions.location.LocationPermissionViewModel
import app.permissions.location.LocationTransition
import navigation.NavigationHelper
import privacy.InfoDialogFragment as ActionDialog
import privacy.PrivacySummaryFragment
import ui.binding.DateRangeBinding
import utils.DimensionUtils

/**
 * Both fields are vals, so a handler cannot be pointed at another target or action after creation;
 * target stays typed Any? and each branch does its own cast.
 */
class ClickHandler3(val target: Any?, val classId: Int) : View.OnClickListener {
    /**
     * Only branches 12 and 15 to 21 pass the clicked view on; every other branch ignores it, so a
     * null view matters only there.
     */
    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                // This is the only nullable cast, so a null target makes this branch do nothing,
                // while the other branches throw on a null target.
                val fragment: GrillViewPagerFragment? = target as GrillViewPagerFragment?
                if (fragment != null) {
                    fragment.observeLoading()
                }
            }

            1 -> {
                val fragment = target as ProgramDetailFragment
                val viewModel: ProgramDetailViewModel = fragment.viewModel
                val desc = viewModel.programDescription
                // A missing description or a missing field becomes an empty string, so ContactInfo
                // always gets two non-null strings; with whatsapp null and email set, it gets ""
                // and that email.
                val whatsapp: String = desc?.whatsapp ?: ""
                viewModel.eventLiveData.value = ProgramUiState.ContactInfo(
                    whatsapp,
                    viewModel.programDescription?.email ?: ""
                )
            }

            2 -> {
                val dateRange = target as DateRangeBinding
                // Accordion toggle keyed on the second section: if it is VISIBLE, the first opens
                // and the second closes, otherwise the reverse. An arrow at 180 degrees marks the
                // open section, and INVISIBLE counts the same as GONE here.
                if (dateRange.secondSection.getVisibility() == View.VISIBLE) {
                    dateRange.firstArrow.animate().rotation(180.0f).start()
                    dateRange.firstSection.visibility = View.VISIBLE
                    dateRange.secondArrow.animate().rotation(0.0f).start()
                    dateRange.secondSection.visibility = View.GONE
                } else {
                    dateRange.firstArrow.animate().rotation(0.0f).start()
                    dateRange.firstSection.visibility = View.GONE
                    dateRange.secondArrow.animate().rotation(180.0f).start()
                    dateRange.secondSection.visibility = View.VISIBLE
                }
            }

            3 -> {
                val podcastListFragment = target as PodcastListFragment
                val viewModel2: PodcastListViewModel = podcastListFragment.viewModel
                // The podcast list is reset to the full audioModels list, or to an empty list when
                // that is null, and the date text is cleared, so any date filter is dropped.
                val updateState = viewModel2.currentUpdateState
                val audioModels: List<AudioModel>? = viewModel2.audioModels
                updateState.podcastList = audioModels ?: emptyList()
                viewModel2.currentUpdateState.textDate = ""
                // Posting currentUpdateState to updateState after both changes makes observers
                // redraw once with the reset list.
                viewModel2.updateState.value = viewModel2.currentUpdateState
            }

            4 -> {
                // popBackStack returns false when nothing can be popped; that result is ignored,
                // so the click then does nothing.
                NavigationHelper.findNavController(target as ProgramListFragment).popBackStack()
            }

            5 -> {
                (target as EditProfileFragment).viewModel
                    .eventLiveData.value = EditProfileEvent.OpenUrl("https://usuarios.radio.example/perfil/?v=pf")
            }

            6 -> {
                (target as SwitchFunction1).invoke("video_options")
            }

            7 -> {
                val fragment = target as LoginFragment
                // The sign-in result comes back through the callback, so the click is tracked
                // right after sign-in starts, before any outcome is known.
                fragment.authManager.startSignIn(
                    fragment.activity,
                    CoroutineStartCallback(fragment, 13)
                )
                fragment.viewModel.analyticsManager.trackButtonClick("inicio login", "google", true)
            }

            8 -> {
                val fragment = target as SerNewsDetailFragment
                val viewModel3: NewsDetailViewModel = fragment.viewModel
                val res = fragment.getResources()
                val items = ArrayList<ContextualItem>()
                // The options list holds a single SHARE item whose label is read from a string
                // resource.
                val stringShare: String = res.getString(2131952294)
                val contextualItemType: ContextualDialogFragment.ContextualItemType =
                    ContextualDialogFragment.ContextualItemType.SHARE
                items.add(ContextualItem(2131231404, stringShare, contextualItemType, "program", false, 0))
                // Only the first news detail is used, so newsDetails must be non-empty or indexing
                // throws.
                // The news link travels as tfpUrl, which the share option offers for "new".
                val entry = ContextualDialogViewEntry(
                    id = fragment.newsDetails[0].id,
                    idProgram = fragment.newsDetails[0].idProgram,
                    title = fragment.newsDetails[0].title,
                    urlImage = "",
                    options = items,
                    typeElement = "new",
                    type = 0,
                    tfpUrl = fragment.newsDetails[0].url
                )
                // Arguments and listener are set before the dialog is shown, so the dialog has the
                // entry and its selection goes back to the fragment; "news_detail_item" is the tag
                // it is shown under.
                val contextualDialogFragment = ContextualDialogFragment()
                contextualDialogFragment.arguments = bundleOf("args" to entry)
                contextualDialogFragment.listener = fragment
                DimensionUtils.showDialog(
                    fragment,
                    contextualDialogFragment,
                    "news_detail_item"
                )
            }

            9 -> {
                val fragment = target as OnboardingRegisterFragment
                val viewModel5: OnboardingRegisterViewModel = fragment.viewModel
                // apply() writes the flag in the background; the in-memory value changes at once,
                // so reads made after this step already see true.
                val editor: SharedPreferences.Editor = viewModel5.getSharedPreferences.localDataSource.editor
                editor.putBoolean("firstLaunch", true)
                editor.apply()
                val navController = NavigationHelper.findNavController(fragment)
                val bundle = Bundle()
                // Navigation runs first and the hosting activity is finished after it; with no
                // activity attached, the safe call skips finish.
                navController.navigate(2131361960, bundle)
                fragment.activity?.finish()
            }

            10 -> {
                val fragment = target as WelcomeAppFragment
                val navController = NavigationHelper.findNavController(fragment)
                // The entry wraps the fragment's own origin with a fixed false flag.
                val origin = OnboardingTypeEntry.Origin(fragment.origin, false)
                val bundle = Bundle()
                // The entry argument goes into the bundle as Parcelable or, failing that, as Serializable
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", origin)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name
                                .plus(" must implement Parcelable or Serializable or must be an Enum.")
                        )
                    }
                    bundle.putSerializable("entryArg", origin as Serializable)
                }
                // Both paths store the entry under "entryArg", the key the destination reads.
                navController.navigate(2131361957, bundle)
            }

            11 -> {
                val dateRangePickerFragment = target as com.google.android.material.datepicker.MaterialDatePicker<*>
                // The picker's own header toggle does the switch: it enables confirm when the
                // selection is complete, flips the toggle, alternates the input mode between
                // calendar and text and shows the matching picker. Those fields are private to the
                // picker, so the click is handed to the toggle.
                dateRangePickerFragment.view
                    ?.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)
                    ?.performClick()
            }

            12 -> {
                // The adapter's target and the clicked view go on unchanged.
                AdControlsView.b(target as AdControlsView, view)
            }

            13 -> {
                val fragment = target as LocationFragment
                val viewModel4: LocationPermissionViewModel = fragment.viewModel
                viewModel4.eventLiveData.value = LocationTransition.ShowRationale
                viewModel4.analyticsManager.trackButtonClick("Activar permisos", "Activar permisos", true)
            }

            14 -> {
                (target as RadioStationSelectorFragment).navigateBack()
            }

            // Branches 15 to 21 each forward the target and the clicked view; branch 20 passes a
            // function value instead of an object.
            15 -> {
                bm.u0(target as bm, view)
            }

            16 -> {
                f2_2.t0(target as f2_2, view)
            }

            17 -> {
                hc_2.t0(target as hc_2, view)
            }

            18 -> {
                TVPreferencesDialogActivity.N(target as TVPreferencesDialogActivity, view)
            }

            19 -> {
                ud_2.t0(target as ud_2, view)
            }

            20 -> {
                vj.e(target as () -> Unit, view)
            }

            21 -> {
                x0_2.n(target as x0_2, view)
            }

            22 -> {
                val fragment = target as MinimizedPlayerFragment
                val viewModel: PlayerViewModel = fragment.viewModel
                // The use case gets the failure callback first and the success callback second,
                // both bound to this view model.
                viewModel.favouriteStationUseCase.execute(
                    viewModel::failureFavourite,
                    viewModel::successFavourite
                )
            }

            23 -> {
                val fragment = target as VideoPlayerFragment
                // Controls are shown before seeking, so the user sees the jump.
                fragment.showControls()
                val videoViewModel: VideoPlayerViewModel = fragment.viewModel
                // Rewinds 15 seconds clamped at zero: 40000 ms becomes 25000, while 9000 ms would
                // be -6000 and is set to 0.
                var newPosition = videoViewModel.positionMillis - 15000
                newPosition = if (newPosition < 0) 0L else newPosition
                videoViewModel.positionMillis = newPosition
                // The stored position is updated before the SeekTo event, so it already matches
                // the seek target.
                videoViewModel.eventLiveData.value = VideoPlayerAction.SeekTo(
                    videoViewModel.positionMillis.toInt()
                )
            }

            24 -> {
                val playerCardModeFragment = target as PlayerCardModeFragment
                // The view model plays through the media controller's transport controls, only
                // while the browser connection has one. The home activity is notified in every case.
                playerCardModeFragment.viewModel.playPressed()
                playerCardModeFragment.notifyHomeActivity()
            }

            25 -> {
                val dialog = target as ActionDialog
                // With no listener set, the click does nothing; the dialog is not dismissed here.
                dialog.listener?.onDismissed(dialog)
            }

            26 -> {
                val dialog2 = target as ModifyValmeLixDialog
                val viewModel6: ModifyValmeLixViewModel = dialog2.viewModel
                // setValue delivers synchronously to active observers, so they see Dismiss before
                // PlayerEventHandler; an observer that is not active only receives the latest
                // value, PlayerEventHandler.
                viewModel6.eventLiveData
                    .setValue(
                        PlayerEvents.Dismiss
                    )
                viewModel6.eventLiveData
                    .setValue(
                        PlayerEvents.PlayerEventHandler
                    )
            }

            27 -> {
                // The action is navigated with no arguments.
                NavigationHelper.findNavController(target as CompleteDataFragment)
                    .navigate(androidx.navigation.ActionOnlyNavDirections(2131361866))
            }

            28 -> {
                (target as PrivacyPreferencesFragment).viewModel
                    .eventLiveData.value = PrivacyTransition.Default.instance
            }

            else ->
                DimensionUtils.showDialog((target as RegisterFragment), PrivacySummaryFragment(), "privacyPolicy")
        }
    }
}
