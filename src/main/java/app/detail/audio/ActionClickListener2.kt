/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer id, and onClick picks the branch for that id, casts the target to the
 * type that branch expects and runs that screen's action on it. Most branches pass the click to
 * the target's view model, usually by setting a value on an event LiveData the screen observes, or
 * they pop or navigate with the screen's NavController. Instances share no state. The id and
 * target must match, because a mismatched target makes the cast throw ClassCastException when the
 * view is clicked.
 */
package app.detail.audio

import ads.CallbackDispatcher
import android.os.Parcelable
import android.view.View
import com.dailymotion.player.android.sdk.ads.ima.AdControlsView
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeActivity
import com.nordetor.ser.presentation.screens.carMode.PlayerCardModeFragment
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsActivity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListNavigation
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileEvent
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorEvent
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerAction
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerAction
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.register.PrivacyPreferencesFragment
import com.nordetor.ser.presentation.screens.register.RegisterFragment
import com.nordetor.ser.presentation.screens.register.RegisterState
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerSignalEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import alarm.AlarmDialogEvent
import alarm.dialog.AlarmDialogFragment
import app.calrerio.carousel.VideoCarruselViewHolder
import app.countdown.CountdownDialogFragment
import extensions.showDialog
import app.valmelix.ModifyValmeLixDialog
import app.valmelix.PlayerEvents
import app.loading.LoadingDialogFragment as LoadingDialog
import app.permissions.location.LocationTransition
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.permissions.dialog.PermissionTransition
import util.ClassNameHelper
import app.permissions.dialog.PermissionDialogFragment
import privacy.PrivacyPolicyWebFragment

/**
 * The id fixes both the branch and the runtime type that target must have. Ids 0 to 28 each have
 * their own branch, and any other id, negative ones included, falls through to the
 * SerPodProgramListFragment refresh.
 */
public class ActionClickListener2(val target: Any, val id: Int): View.OnClickListener {
    /**
     * Only the branches for ids 0, 9, 13 and 14 pass on the clicked view; the others ignore it.
     */
    override fun onClick(view: View) {
        when(id) {
            // Following requires a session: the view model asks a logged-out user to log in and
            // otherwise toggles the follow state.
            0 -> with(target as ProgramDetailFragment) { viewModel.fav(view) }
            // When callbacks is null the click does nothing. The string "videos" is passed as it
            // stands.
            1 -> with(target as ProgramDetailViewHolder) { callbacks?.showSelectDataDialog("videos") }
            2 -> {
                with(target as DateRangeBottomSheet) {
                    // For example, startDisplay "1 mar" and endDisplay "5 mar" give "1 mar a 5
                    // mar". The ISO values are passed along with this text, and the sheet passes
                    // itself as the last argument.
                    val displayRange = "$startDisplay a $endDisplay"
                    listener.onDateRangeSelected(title, displayRange, startIso, endIso, this)
                }
            }
            3 -> with(target as SectionListFragment) { findNavController().popBackStack() }
            // setValue, unlike postValue, delivers at once and must run on the main thread, which
            // holds here because click callbacks run there.
            4 -> with(target as EditProfileFragment) { with(viewModel) {
                eventLiveData.setValue(EditProfileEvent.Refresh)
            } }
            5 -> {
                with(target as VideoCarruselViewHolder) {
                    callback.onVideoCarruselReset()
                }
            }
            6 -> with(target as LoginFragment) {
                // The loading dialog, tagged "loading", is shown before sign-in starts, so it is
                // already on screen while the sign-in flow runs.
                showDialog(LoadingDialog(), "loading")
                socialLoginManager.startIdpSignIn(requireActivity())
            }
            7 -> with(target as OnboardingWelcomeAppFragment) {
                val navController = findNavController()
                // The entry records origin, the last segment of the view model's class name and
                // false as its third value.
                val entry = RadioStationSelectorViewEntry.Origin(origin, ClassNameHelper.getLastSegmentFromClassName(viewModel::class), false)
                val bundle = Bundle()
                // The entry is stored under "entryArg" as a Parcelable if its type implements
                // Parcelable, and otherwise as a Serializable. A type that is neither throws
                // UnsupportedOperationException before navigate is reached.
                if (Parcelable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RadioStationSelectorViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            RadioStationSelectorViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                // The destination receives the bundle built above, so it must read its argument
                // under the same "entryArg" key.
                navController.navigate(R.id.toRadioStationSelector, bundle)
            }
            8 -> with(target as WelcomeAppMoreInfoFragment) { findNavController().popBackStack() }
            9 -> AdControlsView.c(target as AdControlsView, view)
            10 -> with(target as PermissionDialogFragment) {
                // Posting Granted leaves the view model's observers to act on the granted
                // permission.
                viewModel.eventLiveData.setValue(PermissionTransition.Granted)
            }
            11 -> with(target as LocationFragment) { with(viewModel) {
                eventLiveData.setValue(LocationTransition.NavigateNext)
            } }
            // The button click is tracked first, with value true, and RetryEvent is posted after
            // it.
            12 -> with(target as RadioStationSelectorFragment) { viewModel.analyticsManager.trackButtonClick("activar_ubicacion","selector_de_emisoras",true)
                with(viewModel) {
                eventLiveData.setValue(RadioStationSelectorEvent.RetryEvent)
            } }
            13 -> io.didomi.sdk.notice.ctv.a_2.u0(target as io.didomi.sdk.notice.ctv.a_2, view)
            14 -> TVPreferencesDialogActivity.A(target as TVPreferencesDialogActivity, view)
            15 -> {
                with(target as MinimizedPlayerFragment) {
                    viewModel.playerTracker.trackButtonClick(
                        nameOfButton = "expandir_player",
                        dataButton = "Despliegue player expandido",
                        valueButton = true
                    )
                    // The view model posts Maximized with the current title and duration.
                    viewModel.action.post(MinimizedPlayerAction.SelectPlayer)
                }
            }
            16 -> {
                with(target as AlternativeHomeActivity) {
                    with(viewModel) {
                        // A Connecting state ignores the click, so no second play request starts
                        // while a stream is connecting. Playing pauses. Every other state starts
                        // playback.
                        when (playerState){
                            is SERPlayerStateEntity.Connecting -> {}
                            is SERPlayerStateEntity.Playing -> pause.pause()
                            else -> play.play(
                                listOf(
                                    SERPlayerItemEntity.Streaming(
                                        id = streamingId,
                                        title = streamingName,
                                        artist = "",
                                        album = "",
                                        coverUrl = "",
                                        signals = listOf(
                                            SERPlayerSignalEntity.Url(
                                                url = streamingUrl
                                            )
                                        ),
                                        radioStationName = streamingName
                                    )),
                                0
                            )
                        }
                    }
                }
            }
            // Controls are shown before the jump, so they appear whether the jump seeks or changes
            // video.
            17 -> with(target as VideoPlayerFragment) { showControls()
                with(viewModel) {
                    // Jump 15 seconds forward without passing the end of the content
                    positionMillis =
                        (positionMillis + 15000).coerceAtMost(startMillis)

                    // When the clamped position equals startMillis, the next video is loaded
                    // through changeVideo(1) instead of seeking. For example, positionMillis
                    // 100000 and startMillis 110000 give 110000, so the video changes, while
                    // startMillis 200000 gives 115000 and posts SeekTo(115000).
                    if (positionMillis == startMillis) changeVideo(1)
                    else eventLiveData.setValue(VideoPlayerAction.SeekTo(positionMillis.toInt()))
                }
            }
            // Metadata is refreshed in the view model before the home activity is notified.
            18 -> with(target as PlayerCardModeFragment) { viewModel.updateMetadata()
                notifyHomeActivity()
            }
            19 -> with(target as PrivacyPolicyWebFragment) {
                // With a null listener the click does nothing. Otherwise the fragment passes
                // itself to the listener.
                listener?.onPrivacyPolicyClosed(this)
            }
            20 -> with(target as ModifyValmeLixDialog) { with(viewModel) {
                // Each reset is launched on Dispatchers.IO from lazyService, so Dismiss is
                // posted without waiting for either reset. A null audio or playerItem is skipped.
                audio?.let { audio -> with(lazyService) { launch(Dispatchers.IO) { changeDownloadStateToIdle(audio) } } }
                playerItem?.let { playerItem -> with(lazyService) { launch(Dispatchers.IO) { changeDownloadStateToIdle(playerItem) } } }
                eventLiveData.setValue(PlayerEvents.Dismiss)
            } }
            21 -> with(target as CompleteDataFragment) { findNavController().popBackStack() }
            22 -> with(target as PrivacyPreferencesFragment) {
                // Every opposition item is set to unselected and every consent item to selected,
                // and then the screen is popped. A null adapter or list skips its step, but the
                // pop still happens.
                preferencesAdapter?.listOpposition?.forEach { it.selected = false }
                preferencesAdapter?.listConsent?.forEach { it.selected = true }
                findNavController().popBackStack() }
            23 -> with(target as RegisterFragment) { with(viewModel) {
                // The checkbox flag is flipped in place on the current validation state, which is
                // then reposted so observers receive the toggled value.
                val validation = validationState.value ?: RegisterState.Validation()
                validation.cbChecked = !validation.cbChecked
                validationState.setValue(validation)
            } }
            24 -> with(target as FocusIndicatorsActivity) {

                // This steps to the next indicator while one remains. For example, with 3
                // indicators and currentIndex 2, next is 3, which is not below 3, so the activity
                // finishes.
                val next = currentIndex+1
                if (next < focusIndicatorsModelList.size) {
                    currentIndex += 1
                    showCurrentIndicator()
                } else {
                        finishWithResult()
                }

            }
            25 -> with(target as AlarmDialogFragment) {
                val alarmViewModel = viewModel
                // The tracked label is the string resource formatted with "0". Without an attached
                // context the fallback "0 minutos" is sent instead.
                val action = context?.resources?.getString(R.string.select_session_without_temp, "0") ?: "0 minutos"
                with(alarmViewModel) {
                    analyticsManager.trackButtonClick(
                        nameOfButton = "apagado automatico",
                        dataButton = action,
                        valueButton = true
                    )
                    // The timer is released before AlarmSavedEvent is posted.
                    cancelStopMediaAlarm.alarmRepository.alarmFramework.release()
                    eventLiveData.setValue(AlarmDialogEvent.AlarmSavedEvent)
                }
            }
            26 -> with(target as SearchDialog) {
                // The keyboard is hidden only when the binding and its search field exist. The
                // back-stack pop happens either way.
                binding?.etSearch?.let { hideKeyboard(it) }
                findNavController().popBackStack()
            }
            27 -> with(target as CountdownDialogFragment) {
                with(countdownViewModel) {
                    // The station request is made before the countdown is cancelled and the dialog
                    // dismissed. The station found starts its live programmes; a failure plays
                    // nothing.
                    val onStation = CallbackDispatcher(this, 25)
                    // The first callback is empty. The second passes the fetched station to
                    // onStation.
                    getCurrentRadioStation.fetchCurrentStation({ }, { onStation(it) })
                    // A null timer is skipped, and dismiss runs regardless.
                    countdownTimer?.cancel()

                    dismiss()
                }
            }
            // The target is cast to a nullable function of no arguments. A null target makes the
            // click do nothing, and a target that is not such a function throws
            // ClassCastException.
            28 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            else -> with(target as SerPodProgramListFragment) { viewModel.eventLiveData.setValue(
                SerPodListNavigation.Refresh
            ) }
        }

    }
}
