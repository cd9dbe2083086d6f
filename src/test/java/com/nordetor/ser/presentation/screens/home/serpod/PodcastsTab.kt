package com.nordetor.ser.presentation.screens.home.serpod

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.home.sections.SectionAdapter
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.serplayer.service.SERPlayerService
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.StandIns

/**
 * The podcasts tab as a user reaches it: the real SERApplication and Koin modules, the stand-in
 * server, HomeActivity started and its bottom-bar link "podcast" followed. The player service is
 * not bound (playback belongs to the player's tests). A JUnit rule; hosts that are not rules call
 * [start] and [stop] themselves.
 */
class PodcastsTab : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    private val standIns = StandIns()
    lateinit var home: HomeActivity
    private lateinit var controller: ActivityController<HomeActivity>

    fun start(): PodcastsTab {
        standIns.start()
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        idle()
        home.handleDeeplink("podcast")
        idle()
        return this
    }

    fun stop() {
        controller.pause().stop().destroy()
        standIns.stop()
    }

    override fun before() {
        // A start that fails still ends with the host, so the next test's app starts clean.
        runCatching { start() }.onFailure { standIns.stop(); throw it }
    }

    override fun after() = stop()

    /** The app's network work runs on real threads: real time passes between looper steps. */
    fun idle(steps: Int = 20) = repeat(steps) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** The screen the home graph shows now. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> shown(): T =
        (home.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment as T

    val serPod: SerPodFragment get() = shown()

    /** Back on the tab's cover, opens a row's content as its info button does (SectionAdapter.openContent). */
    fun <T : Fragment> open(id: String, type: String, title: String): T {
        home.navController.popBackStack(R.id.podcastFragment, false)
        idle(2)
        (serPod.binding!!.recyclerView.adapter as SectionAdapter).openContent(id, type, title, "seccion")
        idle(30)
        return shown()
    }
}
