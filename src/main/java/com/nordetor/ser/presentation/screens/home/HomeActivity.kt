/*
 * Runs the home screen: a navigation host, a bottom menu built from configured items, a side
 * drawer of favourite stations and interests, and a player held in a bottom sheet. initViews wires
 * the views and posts InitialState to the view model. renderState draws each HomeState the view
 * model sends, and onScreenTransition carries out each HomeAction by navigating or moving the
 * player sheet. Launch and new intents go through handleIntent, which turns a "deeplink" extra or
 * a URI host into a navController destination. The shared autoPlayEnabled flag starts true and is
 * switched off by deeplinks, intents, visibility changes and the playOnInit preference; the live
 * row reads it through getVisibility.
 */
package com.nordetor.ser.presentation.screens.home

import app.model.AdSizeConfig as DefaultAdSizeConfig
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import ads.ActionClickListener
import app.detail.audio.ClickDispatcher
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsActivity
import com.nordetor.ser.presentation.screens.focusViewsIndicators.FocusIndicatorsModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.screen.BaseScreenActivity
import app.screen.SERFragment as BaseScreenFragment
import bidding.BidLoader
import com.adobe.mobile.Config
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.databinding.HomeLayoutBinding
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeActivity
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.serpod.ProgramViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.SectionViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListFragment
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.SerYoFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailFragment
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerFragment
import com.nordetor.ser.presentation.screens.player.PlayerView
import com.nordetor.ser.remoteConfig.BottomNavigationItem
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import app.valmelix.ModifyValmeLixDialog
import callbacks.ErrorCallback
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import app.galnovia.LiveMainViewHolder
import app.home3.MenuInterestAdapter
import app.home3.RadioStationAdapter as MenuStationsAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.PlaybackActivity
import preferences.AppPreferences
import app.config2.BottomNavigationConfig as BottomNavigationRepository
import session.BackNavigation
import sticky.StalkerHolder
import utils.DimensionUtils

/**
 * The activity is the host for many fragment and dialog callback interfaces. Most of the callbacks
 * either tell the view model that the screen changed or open or close the player sheet. Every ad
 * callback ends in showStickyAd. navController is set only in initViews, so any method that
 * navigates needs initViews to have run first; otherwise the lateinit read throws.
 */
class HomeActivity :
    BaseScreenActivity<HomeLayoutBinding, HomeState, HomeAction>(),
    HomeFragment.HomeListener,
    MinimizedPlayerFragment.Listener,
    PlayerFragment.PlayerFragmentListener,
    CalreRioFragment.CalreRioFragmentCallback,
    GrillViewPagerFragment.GrillViewPagerListener,
    BulletinFragment.Host,
    BulletinFragment.AdLoader,
    ProgramDetailFragment.ProgramDetailListener,
    PodcastListFragment.PodcastListHost,
    SerNewsFragment.NewsAdListener,
    PlaybackActivity,
    ErrorCallback,
    SerPodFragment.SerPodNavigator,
    SerPodListFragment.SerPodListAdListener,
    SerPodProgramListFragment.StickyAdCallback,
    ModifyValmeLixDialog.ModifyValmeLixListener,
    SerNewsDetailFragment.NewsDetailListener,
    HomeFragment.HomeHost,
    MelvaTraFragment.Callback,
    SerNewsDetailFragment.NewsDetailAdListener,
    MelvaTraFragment.StickyAdListener,
    SectionDetailFragment.StickyAdListener,
    ProgramDetailFragment.StickyAdListener,
    LiveMainViewHolder.VisibilityHost,
    SerYoFragment.OnStickyAdListener,
    player.click.PlayerCallback,
    BaseScreenFragment.HostListener {

    /**
     * The binding is created with the generated inflate function of the home layout.
     */
    override fun getBindingInflater(): (LayoutInflater) -> HomeLayoutBinding = HomeLayoutBinding::inflate
    override val viewModel: HomeViewModel by viewModel()

    /**
     * This comes from the first fragment in the activity's manager, which must be a
     * NavHostFragment, or the cast in initViews throws.
     */
    lateinit var navController: NavController
    /**
     * This is set once in initViews from the configured bottom-menu items. showTutorial and
     * selectMenuItemByLink search it by link text, so they must not run before initViews.
     */
    lateinit var menuItems: List<BottomNavigationItem>
    /**
     * This holds the colour last passed to onFragmentResult with shouldAddSpace set. A later call
     * with the same colour restores the top padding.
     */
    var bottomInset: Int = 0
    /**
     * This is created in onCreate. showStickyAd asserts it is non-null and stores the last sticky
     * view in it, so an ad callback before onCreate would throw.
     */
    var stickyHolder: StalkerHolder? = null
    /**
     * This gates expanding the player sheet in OpenInterestsAction and onPlayerSelected. Within
     * this class it is only ever set back to true, by RefreshAction.
     */
    var canExpandPlayer: Boolean = true
    var initialized: Boolean = true
    /**
     * This starts true and is only switched off here: by a deeplink or intent, by any
     * VisibilityAction, or by an InitialState whose playOnInit is false. Nothing in this class
     * turns it back on.
     */
    var autoPlayEnabled: Boolean = true

    /** A launch intent waits for the cover screen, which handles it once and clears this. */
    var hasPendingIntent: Boolean = false

    /**
     * The value is lazy, so BottomSheetBehavior.from runs on first use, after the binding exists.
     * It requires binding.player to be a child of a CoordinatorLayout whose layout params carry
     * that behavior.
     */
    val bottomSheet: BottomSheetBehavior<PlayerView> by lazy { BottomSheetBehavior.from(binding.player) }

    /**
     * Koin resolves both dependencies lazily on first access. The NONE mode skips locking, so they
     * are meant to be read from the main thread only.
     */
    private val bottomNavigationRepository: BottomNavigationRepository by inject(mode = LazyThreadSafetyMode.NONE)
    private val appPreferences: AppPreferences by inject(mode = LazyThreadSafetyMode.NONE)

    val isAutoPlayEnabled: Boolean
        get() = autoPlayEnabled

    /**
     * Starts loading the favourite stations. The view model's failure and success handlers are
     * passed as the use case's callbacks. It runs at the end of initViews and again each time the
     * drawer opens.
     */
    fun loadInitialData() {
        val homeViewModel = viewModel
        homeViewModel.getFavouriteStationsUseCase.invoke(
            homeViewModel::failureStations,
            homeViewModel::observeFavouriteRadioStationSuccess,
        )
    }

    fun onPlayerClosed() {
    }

    /**
     * Builds the screen once. It picks the nav controller, gives both drawer lists empty adapters
     * that renderState fills later, and posts the first state. It then fills the bottom menu,
     * wires the clicks and sizes the player sheet.
     */
    override fun initViews() {
        with(binding) {
            val navHostFragment = supportFragmentManager.fragments.first() as NavHostFragment
            navController = navHostFragment.navController
            // The station list keeps a fixed size and the interest list does not. Each adapter
            // gets this activity so its rows can call back into it.
            rvInterests.layoutManager = LinearLayoutManager(this@HomeActivity)
            rvInterests.setHasFixedSize(true)
            rvInterests.adapter = MenuStationsAdapter().also { it.radioStations = emptyList(); it.activity = this@HomeActivity }
            rvMenuInterest.setHasFixedSize(false)
            rvMenuInterest.adapter = MenuInterestAdapter().also { it.menuInterests = emptyList(); it.activity = this@HomeActivity }

            // The tutorial is only shown the first time
            val homeViewModel = viewModel
            val homePreferences = homeViewModel.appPreferences
            // The key defaults to false. On a first run the tutorial is therefore due, and the key
            // is written as true at once, so the next launch skips it even if the tutorial never
            // finished.
            val tutorialShown = homePreferences.store.preferences.getBoolean("tutorialCalreRio", false)
            val store = homePreferences.store
            if (!tutorialShown) {
                val editor = store.editor
                editor.putBoolean("tutorialCalreRio", true)
                editor.apply()
            }
            // LiveData.setValue must run on the main thread. playOnInit defaults to true, so
            // autoplay stays on unless the preference was saved as false.
            homeViewModel.homeStateLiveData.setValue(
                HomeState.InitialState(!tutorialShown, store.preferences.getBoolean("playOnInit", true)),
            )

            // The drawer stays shut and cannot be swiped open. onFragmentStarted unlocks it only
            // while the SerPod fragment is started.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

            bottomNavigationRepository.getBottomNavigationItems()
            // A null tint list makes the bottom menu draw each icon in its own colours instead of
            // one tint.
            bottomMenu.itemIconTintList = null
            // A null result leaves the menu empty. Each item's id serves as both its menu id and
            // its sort order, and a missing id becomes 0.
            menuItems = bottomNavigationRepository.getBottomNavigationItems() ?: emptyList()
            for (item in menuItems) {
                bottomMenu.menu.add(0, item.id ?: 0, item.id ?: 0, item.name?.getLocalizedName())
            }
            for (item in menuItems) {
                // The icon goes on the item added above under the same id (ids need not run 0, 1, 2…).
                bottomMenu.menu
                    .findItem(item.id ?: 0)
                    .setIcon(
                        DimensionUtils.getIconDrawable(
                            this@HomeActivity,
                            resources.getResourceEntryName(item.getItemImage()),
                        ),
                    )
            }

            val items = menuItems
            // The menu item is matched back to its configured entry by id, and that entry's link
            // is routed through handleDeeplink. Returning true marks the tapped item as selected
            // even when it has no link.
            bottomMenu.setOnItemSelectedListener { menuItem ->
                items.firstOrNull { it.id == menuItem.itemId }?.link?.let { handleDeeplink(it) }
                true
            }

            ivCloseMenu.setOnClickListener { drawerLayout.closeDrawers() }
            // The side menu lists the station chosen last: it is read again each time the menu opens.
            drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) = loadInitialData()
            })
            // Both edit rows hand the click to the view model, which decides what to open.
            clEditStations.setOnClickListener { viewModel.onEditFavouriteStationsClick() }
            clEditInterests.setOnClickListener { viewModel.onEditInterestsClick() }
            // The side menu's "all programmes" and bulletins entries.
            root.findViewById<View>(R.id.tv_all_programs).setOnClickListener(ActionClickListener(this@HomeActivity, 24))
            root.findViewById<View>(R.id.tv_bulletins).setOnClickListener(ClickDispatcher(this@HomeActivity, 22))

            bottomSheet.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(
                        view: View,
                        newState: Int,
                    ) {
                        // Once the sheet settles collapsed, the full player is told it was
                        // dismissed. onSlide ignores sliding.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            player.onDismiss()
                        }
                    }

                    override fun onSlide(
                        view: View,
                        slideOffset: Float,
                    ) {
                    }
                },
            )
            // The players fade into each other as the sheet slides, as in the offline mode.
            bottomSheet.addBottomSheetCallback(offline.PlayerSheetCallback(player))
            player.setOnClickListener {
                // Tapping the player opens the sheet only from the collapsed state. Taps in any
                // other state do nothing here.
                if (bottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            player.callback = this@HomeActivity

            // Entering the SerPod graph makes the container fit system windows. This listener
            // never sets it back to false.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == R.id.navigation_serpod_graph) {
                    fragmentContainer.fitsSystemWindows = true
                }
            }

            val minPeekPlayer = resources.getDimensionPixelSize(R.dimen.player_min_height)
            val bottomMenuHeight = resources.getDimensionPixelSize(R.dimen.navigation_size)
            // The peek is the player's minimum height plus the menu height. For example, a 64 px
            // player and a 56 px menu give a 120 px peek, and the player starts shifted 120 px
            // down until a visible VisibilityAction animates it to 0.
            val peekPx = minPeekPlayer + bottomMenuHeight
            bottomSheet.peekHeight = peekPx
            player.translationY = peekPx.toFloat()
            wrapperAd.setBannerSize(300, 250)
        }
        // The side menu's station list: the listener's current station.
        loadInitialData()
    }

    /**
     * Applies one state from the view model to the views. Cue and Tod go to the ad wrapper, and
     * states with no branch here are ignored.
     */
    override fun renderState(state: HomeState) {
        when (state) {
            is HomeState.FavouriteStationsState -> {
                val adapter = binding.rvInterests.adapter as MenuStationsAdapter
                val stations = state.stations
                adapter.radioStations = stations
                // The whole list is replaced, so every row is rebound. The label above it shows
                // only when at least one station exists.
                adapter.notifyDataSetChanged()
                binding.clLabelInterests.visibility =
                    if (stations.isNotEmpty()) View.VISIBLE else View.GONE
                // The drawer is laid out again because the label's visibility can change its
                // measured content.
                binding.drawerLayout.requestLayout()
            }
            is HomeState.EmptyFavouriteStations -> {
                binding.clLabelInterests.visibility = View.GONE
                binding.drawerLayout.requestLayout()
            }
            is HomeState.EmptyInterestList -> binding.rvMenuInterest.visibility = View.GONE
            is HomeState.InitialState -> {
                // When the tutorial is not due, any leftover dialog tagged "tutorial" in the
                // activity's manager is dismissed.
                if (!state.toShowTutorial) {
                    (supportFragmentManager.findFragmentByTag("tutorial") as? DialogFragment)?.dismiss()
                }
                // The first home visit opens the tutorial overlay, once the bottom menu is laid out.
                if (state.toShowTutorial) binding.bottomMenu.post { showTutorial() }
                // A false playOnInit turns autoplay off. A true value leaves the flag as it was
                // rather than turning it on.
                if (!state.isPlayOnInit) {
                    autoPlayEnabled = false
                }
            }
            is HomeState.InterestState -> {
                val adapter = binding.rvMenuInterest.adapter as MenuInterestAdapter
                val interests = state.interestList
                adapter.menuInterests = interests
                adapter.notifyDataSetChanged()
                binding.rvMenuInterest.visibility = if (interests.isNotEmpty()) View.VISIBLE else View.GONE
            }

            is HomeState.Cue -> binding.wrapperAd.showCuePoint(state.value)

            is HomeState.Tod -> binding.wrapperAd.e(state.value)

            else -> {}
        }
    }

    /**
     * Carries out one action from the view model. Player and stop actions close the drawer before
     * navigating. The visibility, interests, tutorial and refresh actions only move the player
     * sheet or change flags.
     */
    override fun onScreenTransition(transition: HomeAction) {
        when (transition) {
            is HomeAction.PlayAction -> {
                binding.drawerLayout.closeDrawers()
                // A plain play action opens the player with selector false and a default station.
                // PlayStationAction passes the chosen station with selector true.
                val entry = ProgramViewEntry.ProgramEntry(selector = false, station = RadioStationEntity())
                try {
                    val bundle = Bundle()
                    // The check is made on the declared ProgramViewEntry class, not on the
                    // instance. A type that is neither Parcelable nor Serializable throws
                    // UnsupportedOperationException, which the catch below does not cover.
                    if (Parcelable::class.java.isAssignableFrom(ProgramViewEntry::class.java)) {
                        bundle.putParcelable("entryArg", entry as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(ProgramViewEntry::class.java)) {
                            throw UnsupportedOperationException(
                                ProgramViewEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.",
                            )
                        }
                        bundle.putSerializable("entryArg", entry as Serializable)
                    }
                    // NavController.navigate throws IllegalArgumentException when the current
                    // destination has no route to the target. The catch turns that case into a
                    // no-op.
                    navController.navigate(R.id.playerFragment, bundle)
                } catch (e: IllegalArgumentException) {
                    // Navigation is ignored when the destination cannot be reached
                }
            }
            is HomeAction.PlayStationAction -> {
                binding.drawerLayout.closeDrawers()
                val entry = ProgramViewEntry.ProgramEntry(selector = true, station = transition.station)
                try {
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(ProgramViewEntry::class.java)) {
                        bundle.putParcelable("entryArg", entry as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(ProgramViewEntry::class.java)) {
                            throw UnsupportedOperationException(
                                ProgramViewEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.",
                            )
                        }
                        bundle.putSerializable("entryArg", entry as Serializable)
                    }
                    navController.navigate(R.id.playerFragment, bundle)
                } catch (e: IllegalArgumentException) {
                    // Navigation is ignored when the destination cannot be reached
                }
            }
            is HomeAction.StopAction -> {
                binding.drawerLayout.closeDrawers()
                // runCatching swallows any failure of this navigation, not just an unreachable
                // destination.
                runCatching { navController.navigate(R.id.stopFragment, Bundle()) }
            }
            is HomeAction.VisibilityAction -> {
                // Showing or hiding the player both stop autoplay.
                autoPlayEnabled = false
                if (transition.visible) {
                    // Showing slides the player to its resting place in 200 ms while the content's
                    // bottom margin grows to make room. Hiding collapses the sheet first, then
                    // slides the player down by the same margin and shrinks the margin back to 0.
                    binding.player.animate().setDuration(200L).translationY(0f)
                    animateBottomMargin(resources.getDimensionPixelSize(R.dimen.player_visible_margin))
                } else {
                    bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    val transY = resources.getDimensionPixelSize(R.dimen.player_visible_margin).toFloat()
                    binding.player.animate().setDuration(200L).translationY(transY)
                    animateBottomMargin(0)
                }
            }

            is HomeAction.OpenInterestsAction -> {
                // The sheet opens only while canExpandPlayer allows it.
                if (canExpandPlayer) {
                    bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            is HomeAction.TutorialAction -> {
                // handleDeeplink posts this action before it navigates, so the sheet is told to
                // collapse for every routed link.
                bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            is HomeAction.RefreshAction -> {
                canExpandPlayer = true
            }

            is HomeAction.RetryAction -> {
                val intent = Intent(this@HomeActivity, AlternativeHomeActivity::class.java)
                // NEW_TASK together with CLEAR_TASK finishes the whole current task, this activity
                // included, before the alternative home starts.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
            }
            is HomeAction.BackAction -> onBackPressed()
            is HomeAction.OnboardingAction -> {
                // The onboarding screen gets an origin entry built from these fixed values. Its
                // second flag is false.
                val entity = OriginEntity("REGAPPERFIL", "POD", "V2", false)
                val controller = navController
                val origin = OnboardingTypeEntry.Origin(entity, false)
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", origin as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                    bundle.putSerializable("entryArg", origin as Serializable)
                }
                controller.navigate(R.id.onboardingKQueComoFragment, bundle)
            }
            is HomeAction.OpenNewsletters -> navController.navigate(R.id.bulletinFragment)
        }
    }

    /**
     * Routes an intent. A "deeplink" extra wins and goes to handleDeeplink. Otherwise the data
     * URI's host picks a screen, using its id query parameter. A null intent, or one with neither
     * extra nor data, returns early and leaves autoplay unchanged.
     */
    fun handleIntent(intent: Intent?) {
        val deeplink = intent?.extras?.getString("deeplink")
        if (deeplink != null) {
            dismissTutorialDialogs()
            handleDeeplink(deeplink)
            autoPlayEnabled = false
            return
        }

        val uri = intent?.data ?: return
        // For example, a URI with host program and query id=42 opens the program screen for "42".
        // A host other than section or program, or a missing id, navigates nowhere but still turns
        // autoplay off below.
        when (uri.host) {
            "section" -> {
                uri.getQueryParameter("id")?.let { id ->
                    val controller = navController
                    val program = ProgramEntry.Program(programId = id)
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        bundle.putParcelable("entryArg", program as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                            throw UnsupportedOperationException(
                                ProgramEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.",
                            )
                        }
                        bundle.putSerializable("entryArg", program as Serializable)
                    }
                    controller.navigate(R.id.action_to_program_section, bundle)
                }
            }
            "program" -> {
                uri.getQueryParameter("id")?.let { id ->
                    val controller = navController
                    val program = ProgramEntry.Program(programId = id)
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        bundle.putParcelable("entryArg", program as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                            throw UnsupportedOperationException(
                                ProgramEntry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.",
                            )
                        }
                        bundle.putSerializable("entryArg", program as Serializable)
                    }
                    controller.navigate(R.id.action_to_program, bundle)
                }
            }
        }
        autoPlayEnabled = false
    }

    fun handleDeeplink(deeplink: String) {
        // Collapses the player before anything else. The contains checks then run in order and the
        // first match wins, so a query form such as "news?" is tested before the bare "news". A
        // link matching none of the keys only collapses the player.
        viewModel.transitionLiveData.setValue(HomeAction.TutorialAction)
        if (deeplink.contains("news?")) {
            val controller = navController
            // The id is the text after the first "=" up to any "&". "news?id=123" gives "123",
            // and "news?id=1&x=2" gives "1". A link with no "=" gives an empty id.
            val entry = SerNewsDetailViewEntry.Deeplink(deeplinkId(deeplink))
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                bundle.putParcelable("entryArg", entry as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                    throw UnsupportedOperationException(
                        SerNewsDetailViewEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                bundle.putSerializable("entryArg", entry as Serializable)
            }
            controller.navigate(R.id.navigation_news_detail, bundle)
        } else if (deeplink.contains("program?")) {
            val controller = navController
            val program = ProgramEntry.Program(programId = deeplinkId(deeplink))
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                bundle.putParcelable("entryArg", program as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    throw UnsupportedOperationException(
                        ProgramEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                bundle.putSerializable("entryArg", program as Serializable)
            }
            controller.navigate(R.id.action_to_program, bundle)
        } else if (deeplink.contains("section?")) {
            val controller = navController
            val program = ProgramEntry.Program(programId = deeplinkId(deeplink))
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                bundle.putParcelable("entryArg", program as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    throw UnsupportedOperationException(
                        ProgramEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                bundle.putSerializable("entryArg", program as Serializable)
            }
            controller.navigate(R.id.action_to_program_section, bundle)
        } else if (deeplink.contains("home")) {
            val controller = navController
            val bundle = Bundle()
            // The flag tells the home graph the visit came from the bottom bar. Each tab branch
            // then records one tracking event with its own tag.
            bundle.putBoolean("navigatedFromBottomBar", true)
            controller.navigate(R.id.navigation_home_graph, bundle)
            viewModel.trackEvent(
                eventTag = "acceso_home",
                block = "barra_navegacion",
                act = "nordetor.clickboton",
                omp = true,
            )
        } else if (deeplink.contains("podcast")) {
            val homeViewModel = viewModel
            // Shows the registration onboarding on the 1st, 3rd, 7th and 10th visit
            if (!homeViewModel.sessionRepository.isLogged()) {
                val store = homeViewModel.onboardingRepository.store
                // The counter starts at 1 and is stored one higher on each visit by a guest. For
                // example, reads of 1, 3, 7 and 10 post the onboarding, while reads of 2 and 4
                // only count. Logged-in visits neither count nor show it.
                val visits = store.preferences.getInt("v2Cont", 1)
                val editor = store.editor
                val preferences = store.preferences
                if (visits != 1 && visits != 3 && visits != 7 && visits != 10) {
                    editor.putInt("v2Cont", preferences.getInt("v2Cont", 1) + 1)
                    editor.apply()
                } else {
                    editor.putInt("v2Cont", preferences.getInt("v2Cont", 1) + 1)
                    editor.apply()
                    homeViewModel.transitionLiveData.setValue(HomeAction.OnboardingAction())
                }
            }
            // The podcast graph opens whether or not onboarding was posted.
            navController.navigate(R.id.navigation_podcast_graph, Bundle())
            viewModel.trackEvent(
                eventTag = "acceso_podcast",
                block = "barra_navegacion",
                act = "nordetor.clickboton",
                omp = true,
            )
        } else if (deeplink.contains("news")) {
            val controller = navController
            // The bare news tab gets a NewsId entry built with its defaults, unlike the news
            // detail branch, which carries the link's id.
            val entry = SerNewsDetailViewEntry.NewsId()
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                bundle.putParcelable("entryArg", entry as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(SerNewsDetailViewEntry::class.java)) {
                    throw UnsupportedOperationException(
                        SerNewsDetailViewEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                bundle.putSerializable("entryArg", entry as Serializable)
            }
            controller.navigate(R.id.navigation_notices_graph, bundle)
            viewModel.trackEvent(
                eventTag = "acceso_noticias",
                block = "barra_navegacion",
                act = "nordetor.clickboton",
                omp = true,
            )
        } else if (deeplink.contains("personal")) {
            navController.navigate(R.id.navigation_zones_graph, Bundle())
            viewModel.trackEvent(
                eventTag = "acceso_mi_zona",
                block = "barra_navegacion",
                act = "nordetor.clickboton",
                omp = true,
            )
        } else if (deeplink.contains("playlist")) {
            // The playlist destination is opened with no tracking event, unlike the tab links
            // above.
            navController.navigate(R.id.myPlaylistFragment, Bundle())
        }
    }

    /** The text after the first "=" of a link, up to any "&"; empty when there is no "=". */
    private fun deeplinkId(deeplink: String): String = deeplink.substringAfter("=", "").substringBefore("&")

    /**
     * This is only called from onNewIntent, after handleIntent has already passed the same extra
     * to handleDeeplink. The id is taken with the same rule as in handleDeeplink: a link with no
     * "=" gives an empty id.
     */
    fun handleAudioDeeplink(intent: Intent?) {
        val audioDeeplink = intent?.extras?.getString("deeplink")
        // Only links containing "audio?" play. For example, "audio?id=7&t=1" plays audio "7"
        // through the view model's play use case, with its failure and success handlers.
        if (audioDeeplink != null && audioDeeplink.contains("audio?")) {
            dismissTutorialDialogs()
            val homeViewModel = viewModel
            val audioId = deeplinkId(audioDeeplink)
            homeViewModel.playAudioUseCase.invoke(
                audioId,
                homeViewModel::failure,
                homeViewModel::playAudioSuccess,
            )
        }
    }

    /**
     * Animates the content's bottom margin over 200 ms from its current value to the target. For
     * example, going from 0 to 48 px sets 48 at the end. When the params are not margin params,
     * the animation starts from 0 and the frames change nothing.
     */
    fun animateBottomMargin(newMarginPx: Int) {
        val fragmentContainer = binding.fragmentContainer
        val marginParams = fragmentContainer.layoutParams as? ViewGroup.MarginLayoutParams
        val animator = ValueAnimator.ofInt(marginParams?.bottomMargin ?: 0, newMarginPx)
        animator.addUpdateListener { valueAnimator ->
            val layoutParams = fragmentContainer.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                // Reassigning the same params object makes the container lay out again with the
                // new margin. Changing the field alone would not.
                layoutParams.bottomMargin = valueAnimator.animatedValue as Int
                fragmentContainer.layoutParams = layoutParams
            }
        }
        animator.setDuration(200L).start()
    }

    /**
     * The tutorial overlay: one step for each of the bottom menu's live, podcast and personal
     * links, each highlighting its item.
     */
    fun showTutorial() {
        // Each step finds the first menu item whose link contains its key. The step's rectangle is
        // that item view's on-screen bounds, which is why the tutorial is posted to run after the
        // bottom menu is laid out.
        val steps = listOf("home" to R.string.tutorial_live, "podcast" to R.string.tutorial_podcast, "personal" to R.string.tutorial_personal)
        val showcases = steps.mapIndexed { index, (link, title) ->
            val item = menuItems.firstOrNull { it.link?.contains(link) == true }?.id
            // A step whose item or view is not found keeps an empty Rect.
            val rect = Rect().also { bounds -> item?.let { binding.bottomMenu.findViewById<View>(it)?.getGlobalVisibleRect(bounds) } }
            FocusIndicatorsModel(getString(title), R.layout.focus_indicator_step, "home", null, null, rect, index)
        }
        // The steps travel as a Parcelable list extra in the same order as their index.
        startActivity(Intent(this, FocusIndicatorsActivity::class.java).putParcelableArrayListExtra("EXTRAS_SHOWCASES", ArrayList(showcases)))
    }

    /**
     * This dismisses every DialogFragment inside the nav host. The InitialState branch only looks up the one
     * tagged "tutorial" in the activity's own manager.
     */
    fun dismissTutorialDialogs() {
        (supportFragmentManager.fragments.firstOrNull() as? NavHostFragment)
            ?.childFragmentManager
            ?.fragments
            ?.filterIsInstance<DialogFragment>()
            ?.forEach { it.dismiss() }
    }

    /**
     * Marks as checked the first menu item whose link contains the text, ignoring case. With no
     * match the menu is left as it was.
     */
    fun selectMenuItemByLink(link: String) {
        val menuItem = menuItems.firstOrNull { it.link?.contains(link, ignoreCase = true) == true }
        menuItem?.let {
            binding.bottomMenu.menu.findItem(menuItem.id ?: 0)?.isChecked = true
        }
    }

    fun updateTopMessage(
        color: Int,
        text: String,
    ) {
        // Shows the disconnection banner with the given colour and text.
        binding.disconnection.show(color, text)
    }

    // Sticky ad listeners
    override fun showStickyAd(
        stView: StickyAdView,
        stickyAd: AdvertismentEntity,
    ) {
        // The holder must already exist, which onCreate ensures. The !! throws if an ad arrives
        // before onCreate.
        val holder = stickyHolder!!
        android.util.Log.d("ADS_DEBUG", "------Cargando Sticky------")
        android.util.Log.d("ADS_DEBUG", "Type: ${stickyAd.type}")
        android.util.Log.d("ADS_DEBUG", "AdUnit: ${stickyAd.android}")
        android.util.Log.d("ADS_DEBUG", "Size: 320x50 (Default)")
        val sizeConfigs =
            listOf(
                DefaultAdSizeConfig("YOUR_AD_SLOT_ID", 320, 50),
                DefaultAdSizeConfig("", 320, 100),
            )
        // The view's list of sizes is replaced by the two sizes here, 320x50 and 320x100. The bid
        // loader receives that same list below.
        val adSizes = stView.adSizes
        adSizes.clear()
        adSizes.addAll(sizeConfigs)
        val blob =
            mutableMapOf(
                "pos" to "msticky",
                "u_pos" to "no_s_msticky",
            )
        // The pbskey parameter is sent only when the advert has one. The position keys are always
        // sent.
        if (stickyAd.pbskey.length > 0) {
            blob["pbskey"] = stickyAd.pbskey
        }
        stView.customParams = blob.toMutableMap()
        // Only the path segments after the fourth one form the ad unit
        val adUnitId =
            stickyAd.android.split("/").foldIndexed("") { index, acc, s ->
                if (index > 3) "$acc/$s" else acc
            }
        stView.adUnit = adUnitId
        stView.customParams["pos"] = "msticky"
        // The bid loader gets the sizes and two callbacks. One loads the ad normally and the other
        // loads it without bids.
        BidLoader.load(adSizes, { stView.loadAd() }, { stView.loadAdWithoutBids() })
        holder.stickyView = stView

        // Animate sticky into view
        val endTranslationY = DimensionUtils.dpToPx(0)
        holder.stickyView?.translationY = endTranslationY - 0f
        holder.stickyView
            ?.animate()
            ?.apply {
                duration = 300L
                interpolator = AccelerateInterpolator()
            }
    }

    // The other screens' ad slots all show the sticky ad the same way.
    override fun showAd(adView: StickyAdView, advertisement: AdvertismentEntity) = showStickyAd(adView, advertisement)

    override fun loadAd(container: StickyAdView, entity: AdvertismentEntity) = showStickyAd(container, entity)

    override fun onAdLoaded(adView: StickyAdView, advertismentEntity: AdvertismentEntity) =
        showStickyAd(adView, advertismentEntity)

    override fun onStickyAdLoaded(stickyAdView: StickyAdView, advert: AdvertismentEntity) = showStickyAd(stickyAdView, advert)

    /** The live row starts playing on bind only while autoplay is still on. */
    override fun getVisibility(): Boolean = isAutoPlayEnabled

    /**
     * Like the other fragment-ready callbacks here, this only tells the view model the visible
     * screen changed.
     */
    override fun onHomeAction() {
        viewModel.onScreenChanged()
    }

    /** A permission prompt over the player: the full player is collapsed first. */
    override fun onPermissionRequested() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onFragmentReady(fragment: BulletinFragment) {
        viewModel.onScreenChanged()
    }

    override fun onMelvaTraAction(fragment: MelvaTraFragment) {
        viewModel.onScreenChanged()
    }

    override fun onNewsDetailSelected(fragment: SerNewsDetailFragment) {
        viewModel.onScreenChanged()
    }

    override fun onAttached(fragment: ProgramDetailFragment) {
        viewModel.onScreenChanged()
    }

    /**
     * Confirming the dialog collapses the full player.
     */
    override fun onModifyConfirmed(fragment: ModifyValmeLixDialog?) {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onGrillAction(fragment: GrillViewPagerFragment) {
        viewModel.onScreenChanged()
    }

    override fun onFragmentReady(fragment: PodcastListFragment) {
        viewModel.onScreenChanged()
    }

    /**
     * The mini player expands the full player only while canExpandPlayer allows it.
     */
    override fun onPlayerSelected(minPlayerFragment: MinimizedPlayerFragment) {
        if (canExpandPlayer) bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The drawer can be opened only between this fragment's start and stop.
     */
    override fun onFragmentStopped(fragment: SerPodFragment) {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onFragmentStarted(fragment: SerPodFragment) {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onNavigateFromPlayer(fragment: PlayerFragment) {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onPlaybackRequested(fragment: CalreRioFragment) {
        viewModel.onScreenChanged()
    }

    /**
     * Back closes the first open layer it finds: the drawer first, then an expanded player, and
     * otherwise it falls through to normal navigation.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            val currentDestination = navController.currentDestination
            val isStartDestination =
                currentDestination != null && currentDestination.id == navController.graph.startDestination
            // Leaving from the start destination
            if (isStartDestination) {
                // The flag is set before super handles back, so anything reading it during that
                // step sees the exit from home.
                BackNavigation.backFromHome = true
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sessionPreferences = appPreferences
        // The session count starts at 0, so the first launch stores 1 and every launch adds one.
        val sessionCount = appPreferences.store.preferences.getInt("sessionCount", 0) + 1
        val sessionEditor = sessionPreferences.store.editor
        sessionEditor.putInt("sessionCount", sessionCount)
        sessionEditor.apply()
        val versionPreferences = appPreferences
        val firstLaunch = appPreferences.store.preferences.getBoolean("firstLaunch", false)
        val versionEditor = versionPreferences.store.editor
        // updatedVersion is overwritten on every launch with the current firstLaunch value, which
        // defaults to false.
        versionEditor.putBoolean("updatedVersion", firstLaunch)
        versionEditor.apply()
        // The launch intent is handled here. It may navigate, so initViews must already have set
        // navController. The sticky holder is created only afterwards.
        handleIntent(intent)
        stickyHolder = StalkerHolder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad wrapper is released after the activity's own teardown.
        binding.wrapperAd.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // For an "audio?" link, handleIntent passes it to handleDeeplink first. That collapses the
        // player and turns autoplay off, and unless the link also contains one of that method's
        // keys it opens nothing. The audio then plays.
        handleIntent(intent)
        handleAudioDeeplink(intent)
    }

    override fun onPause() {
        super.onPause()
        // Adobe lifecycle data collection is paused here and resumed in onResume, so it is paired
        // with the activity's visibility.
        Config.pauseCollectingLifecycleData()
        binding.wrapperAd.i?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Config.collectLifecycleData(this)
        binding.wrapperAd.i?.onResume()
    }

    /**
     * The colour works as a token. A call with shouldAddSpace clears the top padding and stores
     * the colour. A later call with the same colour and no flag restores the mini-player margin.
     * For example, (5, true) then (5, false) restores it, while (7, false) leaves the padding as
     * it is.
     */
    override fun onFragmentResult(
        color: Int,
        shouldAddSpace: Boolean,
    ) {
        with(binding) {
            when {
                shouldAddSpace -> {
                    fragmentContainer.setPadding(
                        fragmentContainer.paddingLeft,
                        0,
                        fragmentContainer.paddingRight,
                        fragmentContainer.paddingBottom,
                    )
                    bottomInset = color
                }

                bottomInset == color -> {
                    fragmentContainer.setPadding(
                        fragmentContainer.paddingLeft,
                        fragmentContainer.resources.getDimensionPixelSize(R.dimen.mini_player_margin),
                        fragmentContainer.paddingRight,
                        fragmentContainer.paddingBottom,
                    )
                }
            }
        }
    }

    /**
     * An interest of the side menu (ActionClickListener 13): the drawer closes and the podcast
     * tab's section of the same name opens with its programmes.
     */
    fun openMenuInterests(interest: MenuInterestEntity) =
        app.detail.audio.ActionClickListener(13, binding.rvMenuInterest.adapter!!, interest).onClick(binding.rvMenuInterest)

    /**
     * Opens a section's detail with both flags false, using the same Parcelable or Serializable
     * check as the other entries.
     */
    override fun navigateToSection(section: SectionEntity) {
        val controller = navController
        val entry = SectionViewEntry.SectionEntry(false, section, false)
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
                throw UnsupportedOperationException(
                    SectionViewEntry::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        controller.navigate(R.id.action_to_section, bundle)
    }
}
