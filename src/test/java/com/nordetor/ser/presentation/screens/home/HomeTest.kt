package com.nordetor.ser.presentation.screens.home

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingWelcomeActivity
import com.nordetor.ser.remoteConfig.BottomNavigationItem
import com.nordetor.serplayer.service.SERPlayerService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.Rule
import testsupport.StandIns
import app.home3.MenuInterestAdapter
import app.home3.RadioStationAdapter as MenuStationsAdapter
import androidx.core.view.GravityCompat
import app.radio2.UpdateCurrentRadioStation
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import org.koin.core.context.GlobalContext

/**
 * The home shell as the splash opens it (firstLaunch set), with the real SERApplication, its Koin
 * modules, the stand-in server and the remote-config stand-in: the bottom menu, the session
 * preferences, the side menu's interests and station, the podcast tab's onboarding count and the
 * deep links.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val standIns = StandIns()
    private lateinit var controller: ActivityController<HomeActivity>
    private val preferences get() = app.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    @Before
    fun pointAtStandIns() {
        // This host connects no media browser to the player service (that is the car's).
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
    }

    @After
    fun stop() {
        // Closed so that no observer outlives its test; tab screens left pending by the checks
        // belong to their areas, and their failures are not this test's.
        if (::controller.isInitialized) runCatching { controller.pause().stop().destroy() }
    }

    private fun settle() = repeat(30) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** HomeActivity started the way the splash starts it. */
    private fun home(intent: Intent = Intent(app, HomeActivity::class.java)): HomeActivity {
        preferences.edit().putBoolean("firstLaunch", true).commit()
        controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        return controller.get().also { settle() }
    }

    private val HomeActivity.shown get() = navController.currentDestination?.id

    @Test
    fun menuFromRemoteConfigSwitchesTabs() {
        val home = home()
        val menu = home.binding.bottomMenu.menu
        assertEquals(listOf("Inicio", "Noticias", "Podcast", "Mi lista", "Mi SER"), (0 until menu.size()).map { menu.getItem(it).title })
        assertEquals(listOf(1, 2, 3, 4, 5), (0 until menu.size()).map { menu.getItem(it).itemId })
        // The home tab is the live cover; the first run is counted and the tutorial flag stored.
        assertEquals(R.id.calreRioFragment, home.shown)
        assertEquals(1, preferences.getInt("sessionCount", 0))
        assertEquals(true, preferences.getBoolean("updatedVersion", false))
        assertEquals(true, preferences.getBoolean("tutorialCalreRio", false))
        // The side menu lists the listener's current station.
        assertEquals(1, home.binding.rvInterests.adapter!!.itemCount)
        assertEquals(android.view.View.VISIBLE, home.binding.clLabelInterests.visibility)
        // A tab's link picks its graph (the screens themselves are their areas' jobs).
        home.binding.bottomMenu.selectedItemId = 2
        assertEquals(R.id.newsFragment, home.shown)
        home.binding.bottomMenu.selectedItemId = 5
        assertEquals(R.id.serYoFragment, home.shown)
        home.binding.bottomMenu.selectedItemId = 4
        assertEquals(R.id.myPlaylistFragment, home.shown)
    }

    @Test
    fun sideMenuListsTheInterestsAndFollowsTheChosenStation() {
        val home = home()
        val interests = home.binding.rvMenuInterest.adapter as MenuInterestAdapter
        repeat(40) { if (interests.itemCount == 0) settle() }
        assertEquals(listOf("Actualidad", "Cultura", "Deportes", "Local", "Humor", "Ciencia", "Sociedad"), interests.menuInterests.map { it.name })
        assertEquals(android.view.View.VISIBLE, home.binding.rvMenuInterest.visibility)
        // Another station is chosen; the menu (opened on the podcasts tab) lists it.
        val stations = home.binding.rvInterests.adapter as MenuStationsAdapter
        assertEquals(listOf("Bogotá"), stations.radioStations.map { it.name })
        GlobalContext.get().get<UpdateCurrentRadioStation>().update(RadioStationEntity("013100", "SER Barcelona", "96.9 FM", "ser-barcelona"))
        settle()
        home.handleDeeplink("ser://podcast")
        settle()
        home.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        settle()
        assertEquals(listOf("SER Barcelona"), stations.radioStations.map { it.name })
    }

    @Test
    fun menuIconsFollowTheirNames() {
        fun icon(name: String?) = BottomNavigationItem(1, null, name, null).getItemImage()
        assertEquals(R.drawable.ic_navigation_podcast, icon("podcast"))
        assertEquals(R.drawable.ic_navigation_news, icon("news"))
        assertEquals(R.drawable.ic_navigation_peson, icon("personal"))
        assertEquals(R.drawable.ic_navigation_home, icon("radio"))
        assertEquals(R.drawable.ic_navigation_home, icon("Podcast"))
        assertEquals(R.drawable.ic_navigation_home, icon(null))
    }

    @Test
    fun podcastTabOffersOnboardingOnCountedVisitsOnly() {
        preferences.edit().putInt("v2Cont", 3).putBoolean("tutorialCalreRio", true).commit()
        val home = home()
        home.handleDeeplink("ser://podcast")
        assertEquals(4, preferences.getInt("v2Cont", 0))
        assertEquals(OnboardingWelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(R.id.podcastFragment, home.shown)
        // The 4th visit is not one that shows it: only the count moves.
        home.handleDeeplink("ser://podcast")
        assertEquals(5, preferences.getInt("v2Cont", 0))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        val home = home()
        assertEquals(true, home.isAutoPlayEnabled)
        // A push or link opens its screen with the entry the screen reads.
        home.handleIntent(Intent().putExtra("deeplink", "news?id=123"))
        assertEquals(R.id.newsDetailFragment, home.shown)
        @Suppress("DEPRECATION")
        assertEquals(SerNewsDetailViewEntry.Deeplink("123"), home.navController.currentBackStackEntry?.arguments?.getParcelable<SerNewsDetailViewEntry>("entryArg"))
        assertFalse(home.isAutoPlayEnabled)
        home.handleIntent(Intent().putExtra("deeplink", "program?id=42"))
        assertEquals(R.id.programDetailFragment, home.shown)
        home.handleIntent(Intent().setData(android.net.Uri.parse("ser://section?id=7")))
        assertEquals(R.id.sectionDetailFragment, home.shown)
        home.handleDeeplink("ser://home")
        assertEquals(R.id.calreRioFragment, home.shown)
    }
}
