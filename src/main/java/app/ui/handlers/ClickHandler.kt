/*
 * Routes a click to one of many screens by the integer kind given at construction. onClick picks a
 * private extension for that kind, casts target to the type that extension runs on, and calls it.
 * Most handlers post an event to the target's view model, navigate, or dismiss a dialog. Only
 * kinds 9 and 10 also receive the clicked view. The handler keeps no state of its own; each click
 * reads and changes state on the target or its view model.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.countdown.CountdownDialogFragment
import app.permissions.dialog.PermissionDialogFragment
import app.permissions.dialog.PermissionTransition
import app.register.SocialRegisterCoroutine
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayAction
import com.nordetor.ser.presentation.screens.carMode.PlayerCardModeFragment
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsActivity
import com.nordetor.ser.presentation.screens.grill.GrillFragment
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileEvent
import com.nordetor.ser.presentation.screens.home.seryo.profile.EditProfileFragment
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragment
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppFragmentTransition
import com.nordetor.ser.presentation.screens.onboarding.WelcomeAppMoreInfoFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.register.CompleteDataFragment
import com.nordetor.ser.presentation.screens.register.ConsentState
import com.nordetor.ser.presentation.screens.register.PrivacyPreferencesFragment
import com.nordetor.ser.presentation.screens.register.RegisterViewModel
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import ui.binding.SearchDialogBinding
import io.didomi.sdk.cc_2
import io.didomi.sdk.oc_2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.ext.getFullName

/**
 * Whoever creates the handler must pass a matching target and kind; a target of another type fails
 * the unchecked cast when clicked. A null target fails it as well.
 */
class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kinds 0 through 22 each map to one branch. Any other value, including a negative one,
        // falls through to the AdvancedVideoPlayer branch.
        when (kind) {
            0 -> (target as GrillViewPagerFragment).grillViewPagerClick()
            1 -> (target as SectionDetailFragment).sectionDetailClick()
            2 -> (target as MyContentFragment).myContentClick()
            3 -> (target as MyPlaylistFragment).myPlaylistClick()
            4 -> (target as EditProfileFragment).editProfileClick()
            5 -> (target as WelcomeAppFragment).welcomeAppClick()
            6 -> (target as WelcomeAppMoreInfoFragment).welcomeAppMoreInfoClick()
            7 -> (target as PermissionDialogFragment).permissionDialogClick()
            8 -> (target as RadioStationSelectorFragment).radioSelectorClick()
            // Kinds 9 and 10 call functions on the companion types, passing the target and the
            // clicked view v; no other branch uses v.
            9 -> cc_2.e(target as cc_2, v)
            10 -> oc_2.u0(target as oc_2, v)
            11 -> (target as VideoPlayerFragment).videoPlayerFragmentClick()
            12 -> (target as PlayerCardModeFragment).playerCardModeClick()
            13 -> (target as ButtonPlay).buttonPlayClick()
            14 -> (target as CompleteDataFragment).completeDataClick()
            15 -> (target as PrivacyPreferencesFragment).privacyClick()
            16 -> (target as ContextualDialogFragment).contextualDialogClick()
            17 -> (target as FocusIndicatorsActivity).rearViewClick()
            18 -> (target as GrillFragment).grillFragmentClick()
            19 -> (target as SearchDialogBinding).searchDialogBindingClick()
            20 -> (target as CountdownDialogFragment).countdownDialogFragmentClick()
            21 -> (target as LowDelayDialogFragment).lowDelayDialogFragmentClick()
            22 -> (target as SerPodListFragment).serPodListFragmentClick()
            else -> (target as AdvancedVideoPlayer).playerNoCastControlsClick()
        }
    }

    /**
     * The click only calls observeLoading on the fragment.
     */
    private fun GrillViewPagerFragment.grillViewPagerClick() {
        observeLoading()
    }

    private fun SectionDetailFragment.sectionDetailClick() {
        // Users who are not logged in only get Retry (the login dialog), and the section is left
        // unchanged. For logged-in users, hasPendingUpdate picks removal and otherwise addition.
        if (viewModel.isLoggedUseCase.repository.isLogged()) {
            // In the removal case the id is taken out of adsManager with the "section" tag before
            // the favourite is removed on the view model.
            if (viewModel.hasPendingUpdate) {
                viewModel.adsManager.remove(viewModel.getProgramUpdate().id, "section")
                viewModel.removeFromFavourites()
                // The resource id here and the one on the add branch are kept as raw numbers;
                // Indexed shows the string as the top message.
                viewModel.eventLiveData.post(SectionState.Indexed(2131951668))
            } else {
                // Adding registers the id under the same "section" tag, then posts the program
                // name as the new title and only then the add message, so observers see both
                // events in that order.
                viewModel.adsManager.add(viewModel.getProgramUpdate().id, "section")
                viewModel.eventLiveData.post(SectionState.TitleChanged(viewModel.getProgramDetail().nameProgram))
                viewModel.eventLiveData.post(SectionState.Indexed(2131951673))
            }
        } else {
            viewModel.eventLiveData.post(SectionState.Retry)
        }
    }

    private fun MyContentFragment.myContentClick() {
        viewModel.onLoginClick()
    }

    private fun MyPlaylistFragment.myPlaylistClick() {
        val intent =
            Intent(activity, LoginActivity::class.java).apply {
                // apply runs while the intent is built, so origin.clickRegister is set on the
                // fragment's own origin before that origin is wrapped into the extra.
                origin.clickRegister = true
                putExtra(
                    "onboardingTypeEntry",
                    OnboardingTypeEntry.Origin(origin, false),
                )
            }
        startActivity(intent)
    }

    private fun EditProfileFragment.editProfileClick() {
        viewModel.eventLiveData.post(EditProfileEvent.Refresh)
    }

    private fun WelcomeAppFragment.welcomeAppClick() {
        viewModel.eventLiveData.post(WelcomeAppFragmentTransition.Loaded(true))
    }

    private fun WelcomeAppMoreInfoFragment.welcomeAppMoreInfoClick() {
        activity?.finish()
    }

    private fun PermissionDialogFragment.permissionDialogClick() {
        viewModel.eventLiveData.post(PermissionTransition.Denied)
    }

    private fun RadioStationSelectorFragment.radioSelectorClick() {
        // The tracking call comes before navigation, so the search action is recorded even if
        // navigating fails.
        viewModel.trackStationSelection(
            "buscar_emisora",
            "selector_de_emisoras",
            true,
        )

        // requireNotNull throws IllegalArgumentException when origin is null, and then nothing is
        // navigated. The favourite station passed on is null whenever favoriteStationState has no
        // value yet.
        findNavController().navigate(
            R.id.onBoardingFragmentToRadioStationSearchFragment,
            bundleOf(
                "entryArg" to
                    RadioStationSearchViewEntry.FavoriteStations(
                        requireNotNull(origin),
                        viewModel.favoriteStationState.value?.radioStation,
                        originScreen
                    ),
            ),
        )
    }

    private fun VideoPlayerFragment.videoPlayerFragmentClick() {
        // Controls are shown and the end of the current video is tracked before changeVideo(1), so
        // the end event refers to the video being left.
        showControls()
        viewModel.trackVideoEnd()
        viewModel.changeVideo(1)
    }

    private fun PlayerCardModeFragment.playerCardModeClick() {
        viewModel.rewindPressed()
    }

    private fun ButtonPlay.buttonPlayClick() {
        ButtonPlay.onPlayClick(this)
    }

    private fun CompleteDataFragment.completeDataClick() {
        // Registration only proceeds when both the consent list and the preference list have
        // entries; if either is empty the click just posts Continue.
        if (viewModel.getValidation().consents.isNotEmpty() && viewModel.getValidation().preferences.isNotEmpty()) {
            // Skip is posted and both tracking calls run before any input is checked, so they
            // happen even when the email later turns out to be invalid.
            viewModel.eventLiveData.post(ConsentState.Skip)
            viewModel.trackEvent(
                "Confirmar datos",
                "Confirmar datos",
                closeable = true
            )

            viewModel.analyticsManager.trackRegister(
                "pre_registro_ok",
                viewModel.getValidation().idSocial,
                RegisterViewModel::class.getFullName()
            )

            // With nothing selected in either list, every consent gets selected
            if (viewModel.getValidation().consents.none { it.selected } &&
                viewModel.getValidation().preferences.none { it.selected }
            ) {
                viewModel.getValidation().consents.forEach { consents ->
                    consents.selected = true
                }
            }

            val email = viewModel.getValidation().email

            // Reformats the stored date from day/month/year to ISO order, for example "05/03/1990"
            // becomes "1990-03-05". Text that throws ParseException gives null, which orEmpty
            // turns into an empty string, so registration goes on with a blank birth date.
            val birthDate: String =
                viewModel.getValidation().birthDate.let { formatFecha ->
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val date: Date? = try {
                        sdf.parse(formatFecha)
                    } catch (e: ParseException) {
                        null
                    }

                    date?.let {
                        sdf1.format(it)
                    }.orEmpty()
                }

            val userId = viewModel.getValidation().userId

            val idSocial = viewModel.getValidation().idSocial
            val tokenSocial = viewModel.getValidation().tokenSocial
            // accessIds joins every selected idAuto with "_" and no leading separator. Preferences
            // come first, then consents. If preferences "a" and "robinson" and consents "c" and
            // "robinson3" are all selected, the result is "a_c".
            var accessIds = ""

            // Preferences named robinson or titular, in any letter case, are left out of the
            // joined string; they are sent as separate flags.
            viewModel.getValidation().preferences.forEach { preferences ->
                if (!preferences.idAuto.equals("robinson", ignoreCase = true) &&
                    !preferences.idAuto.equals("titular", ignoreCase = true) &&
                    preferences.selected
                ) {
                    accessIds += if (accessIds.isEmpty()) preferences.idAuto else """_${preferences.idAuto}"""
                }
            }

            // The same loop over consents leaves out only robinson3; the lambda parameter is named
            // preferences but holds consents.
            viewModel.getValidation().consents.forEach { preferences ->
                if (!preferences.idAuto.equals("robinson3", ignoreCase = true) &&
                    preferences.selected
                ) {
                    accessIds += if (accessIds.isEmpty()) preferences.idAuto else """_${preferences.idAuto}"""
                }
            }

            // Each flag is true only if an entry with that idAuto, in any case, is selected. These
            // are the entries the loops above skipped.
            val useStrongAuth = viewModel.getValidation().preferences.any {
                it.idAuto.equals("robinson", ignoreCase = true) && it.selected
            }
            val useOptIn3 = viewModel.getValidation().consents.any {
                it.idAuto.equals("robinson3", ignoreCase = true) && it.selected
            }
            val useOptIn1 = viewModel.getValidation().preferences.any {
                it.idAuto.equals("titular", ignoreCase = true) && it.selected
            }

            val vendor = viewModel.getRegister().vendor
            val origin = viewModel.getRegister().origin
            // Bound references to the view model's callbacks, handed to the coroutine and also
            // used for the invalid email path.
            val onError = viewModel::errorRegister
            val onSuccess = viewModel::successRegister

            val registerUseCase = viewModel.registerUseCase
            // For a valid email the registration coroutine is launched and the method returns.
            // Otherwise the launch below only reports InvalidEmail through onError, and no request
            // is made.
            if (registerUseCase.validator.isValidEmail(email)) {
                registerUseCase.launch(
                    block = SocialRegisterCoroutine(
                        registerUseCase,
                        email,
                        birthDate,
                        userId,
                        idSocial,
                        tokenSocial,
                        accessIds,
                        // The API expects the flags as "1" or "0"
                        if (useStrongAuth) "1" else "0",
                        if (useOptIn3) "1" else "0",
                        if (useOptIn1) "1" else "0",
                        vendor,
                        origin,
                        onError,
                        onSuccess,
                        null
                    )
                )
                return
            }
            registerUseCase.launch { onError(ErrorEntity.InvalidEmail) }
        } else {
            viewModel.eventLiveData.post(ConsentState.Continue)
        }
    }

    private fun PrivacyPreferencesFragment.privacyClick() {
        // Accept all selects every consent and clears every opposition entry, then goes back. With
        // a null adapter nothing changes, but navigateUp still runs.
        preferencesAdapter?.listConsent?.forEach { preference -> preference.selected = true }
        preferencesAdapter?.listOpposition?.forEach { consent -> consent.selected = false }
        findNavController().navigateUp()
    }

    private fun ContextualDialogFragment.contextualDialogClick() {
        dismiss()
    }

    private fun FocusIndicatorsActivity.rearViewClick() {
        // This keeps currentIndex at zero or above. On the first indicator the click does nothing
        // and no other step is shown.
        if (currentIndex > 0) {
            --currentIndex
            showCurrentIndicator()
        }
    }

    private fun GrillFragment.grillFragmentClick() {
        findNavController().navigateUp()
    }

    private fun SearchDialogBinding.searchDialogBindingClick() {
        // Clears the search field by setting an empty text.
        searchEditText.setText("")
    }

    private fun CountdownDialogFragment.countdownDialogFragmentClick() {
        // Any running timer is cancelled before the dialog closes; a null timer is skipped by the
        // safe call.
        countdownTimer?.cancel()
        dismiss()
    }

    private fun LowDelayDialogFragment.lowDelayDialogFragmentClick() {
        // The view model hands the selected delay to the host (0 while the switch is off).
        viewModel.newAction(LowDelayAction.NavigationAction)
        // dismiss runs after the action is sent, so the view model receives it while the dialog
        // still exists.
        dismiss()
    }

    private fun SerPodListFragment.serPodListFragmentClick() {
        // Goes back one destination, as the GrillFragment branch does.
        findNavController().navigateUp()
    }

    private fun AdvancedVideoPlayer.playerNoCastControlsClick() {
        // The player's own requestAds is the only work this click does.
        requestAds()
    }
}
