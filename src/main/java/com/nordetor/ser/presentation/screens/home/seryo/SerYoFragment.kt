/*
 * Shows the personal profile screen: a header that changes with login state, a four-tab pager and
 * a sticky ad. The view model drives it in two ways: renderState draws SerYoState values (Sticky
 * and InitialState), and onSuccess handles SeryoState transitions. Those transitions navigate to
 * the profile, the onboarding type selector, the listening-preference screen or the radio station
 * selector. onAttach and onDetach keep the host activity as the sticky-ad listener only while
 * attached. onResume sets the analytics screen name and asks for the sticky ad each time the
 * screen comes back.
 */
package com.nordetor.ser.presentation.screens.home.seryo

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import ui.binding.SerYoBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.RadioStationSelectorViewEntry
import java.io.Serializable
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.SERFragment
import app.screen.SERTransition
import util.className as getName
import com.nordetor.ser.presentation.screens.home.seryo.SeryoState as SerYoTransition
import navargs.EditProfileArgs
import home.HomePagerAdapter
import app.detail.audio.ClickDispatcher2

class SerYoFragment : SERFragment<SerYoBinding, SerYoState, SERTransition.Success>(),
    MyInterestsFragment.Host {

    /**
     * Null when the host activity does not implement OnStickyAdListener, and again after onDetach;
     * sticky-ad calls are skipped while it is null.
     */
    private var stickyAdListener: OnStickyAdListener? = null

    /**
     * Holds the origin last set by onSuccess for option one, two or four, which is then handed to
     * the next screen; the empty default stays until one of those runs.
     */
    private var origin: OriginEntity = OriginEntity("", "", "", false)

    /**
     * The host activity receives the fragment's sticky ad view and an advertisement through this
     * interface.
     */
    interface OnStickyAdListener {
        fun showStickyAd(stickyAdView: StickyAdView, advertisement: AdvertismentEntity)
    }

    override val viewModel: SerYoViewModel by viewModel()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SerYoBinding
        = SerYoBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves the listener null instead of throwing when the activity lacks the interface.
        stickyAdListener = context as? OnStickyAdListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity once detached.
        stickyAdListener = null
    }

    override fun onSuccess(transition: SERTransition.Success) {
        // The cast throws ClassCastException if a Success subtype other than SeryoState arrives.
        when (transition as SerYoTransition) {
            is SerYoTransition.GoToProfile -> findNavController().navigate(
                R.id.action_serYoFragment_to_myProfileFragment,
                EditProfileArgs(loggedIn = true, flowVersion = "V3").toBundle()
            )
            is SerYoTransition.SeryoOptionOne -> {
                // Options one and two differ only in the second and third origin fields (POD/V2
                // versus INT/V3). Both open the type selector with that origin and true.
                origin = OriginEntity("REGAPPERFIL", "POD", "V2", false)
                openFragment<OnboardingTypeEntry>(
                    action = R.id.action_serYoFragment_to_typeSelectorFragment,
                    entry = OnboardingTypeEntry.Origin(origin, true)
                )
            }
            is SerYoTransition.SeryoOptionTwo -> {
                origin = OriginEntity("REGAPPERFIL", "INT", "V3", false)
                openFragment<OnboardingTypeEntry>(
                    action = R.id.action_serYoFragment_to_typeSelectorFragment,
                    entry = OnboardingTypeEntry.Origin(origin, true)
                )
            }
            is SerYoTransition.SeryoOptionThree -> {
                val currentDestination = findNavController().currentDestination
                // Only navigate while this screen is the current destination
                if (currentDestination?.id == R.id.serYoFragment) {
                    this.findNavController().navigate(
                        R.id.action_serYoFragment_to_serWhatDoYouListenFragment,
                        bundleOf("navigatedFromDialog" to false, "originObversion" to "")
                    )
                }
            }
            is SerYoTransition.SeryoOptionFour -> {
                val currentDestination = findNavController().currentDestination
                // Navigates only while onboardingMain is the current destination, using that
                // destination's action. Otherwise the origin is left unchanged and nothing
                // happens.
                if (currentDestination?.id == R.id.onboardingMain) {
                    origin = OriginEntity("REGAPPERFIL", "EMI", "V3", false)
                    this.openFragment<RadioStationSelectorViewEntry>(
                        action = R.id.action_onboardingMain_to_radioStationSelectorFragment,
                        entry = RadioStationSelectorViewEntry.Origin(
                            this.origin,
                            viewModel::class.getName(),
                            false
                        )
                    )
                }
            }
        }
    }

    // Navigates with the entry stored under "entryArg", as Parcelable or Serializable
    private inline fun <reified T : Any> openFragment(action: Int, entry: T) {
        val navController = findNavController()
        val bundle = Bundle()
        // The branch is chosen from the reified type argument T, not entry's runtime class, so the
        // call site's declared type decides it; Parcelable wins if T implements both.
        if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            // Enums implement Serializable and pass this check; any other type throws here, before
            // navigate is called.
            if (!Serializable::class.java.isAssignableFrom(T::class.java)) {
                throw UnsupportedOperationException(
                    T::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(action, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a pushed screen restores this screen name and
        // requests the sticky ad again.
        viewModel.analyticsManager.screenName = "Demo Perfil"
        viewModel.requestSticky()
    }

    override fun initViews() {
        binding?.apply {
            // The secondary button finishes the whole activity, not just this fragment.
            bar.showSecondaryButton({
                activity?.finish()
            }, false)
            loginLayout.setOnClickListener {
                viewModel.onLoginLayoutClicked()
            }
            button.setOnClickListener {
                viewModel.onLoginButtonClicked()
            }
            // The logged-in header opens the profile.
            layout.setOnClickListener(ClickDispatcher2(this@SerYoFragment, 2))

            val adapter = HomePagerAdapter(this@SerYoFragment)
            pager.adapter = adapter
            // Swiping is off, so pages change only through the tabs. The mediator callback is
            // where each tab gets its page's title.
            pager.isUserInputEnabled = false
            // The mediator asks for a title once per page position. The list holds four titles, so
            // positions 0 to 3 map to playlist, content, interests and alerts, and a fifth page
            // would throw IndexOutOfBoundsException.
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.setText(listOf(R.string.my_playlist_tab_title, R.string.my_content_tab_title, R.string.my_interests_main_title, R.string.my_alerts_tab_title)[position])
            }.attach()
        }

    }

    override fun renderState(state: SerYoState) {
        binding?.apply {
            when (state) {
                is SerYoState.Sticky -> {
                    // A Sticky state that arrives while the fragment is not resumed is dropped;
                    // the next onResume requests it again.
                    if (isResumed) {
                        stickyAdListener?.showStickyAd(stickyAd, AdvertismentEntity())
                    }
                }
                is SerYoState.InitialState -> {
                    // Each view is read again from the binding, and renderState returns without
                    // drawing if the binding is gone.
                    val button = binding?.button ?: return
                    val title = binding?.title ?: return
                    val layout = binding?.layout ?: return
                    val greeting = binding?.greeting ?: return
                    val initials = binding?.initials ?: return
                    // Logged in: the header and initials show, and the greeting uses the nickname
                    // when there is one. For example, nickname "kx" gives initials "K". An empty
                    // nickname with email "qz@a" gives "Q", and an empty nickname and email hide
                    // the initials.
                    if (state.loggedIn) {
                        layout.isVisible = true
                        initials.isVisible = true
                        if (state.nickName.isNotEmpty()) {
                            greeting.text =
                                context?.resources?.getString(R.string.user_login_hello,
                                    state.nickName)
                            initials.text =
                                state.nickName.substring(0,
                                    1).uppercase(Locale.getDefault())
                        } else {
                            greeting.setText(R.string.user_login_hello_default)
                            if (state.email.isNotEmpty()) {
                                initials.text =
                                    state.email.substring(0,
                                        1).uppercase(Locale.getDefault())
                            } else initials.isVisible = false
                        }
                        title.setText(R.string.my_interests_main_title)
                        button.isVisible = false
                    } else {
                        // Logged out: the header is hidden, a placeholder title shows and the
                        // login button appears.
                        layout.isVisible = false
                        greeting.setText(R.string.user_login_hello_default)
                        title.setText(R.string.my_interests_main_placeholder)
                        button.isVisible = true
                    }
                }
            }
        }
    }
}
