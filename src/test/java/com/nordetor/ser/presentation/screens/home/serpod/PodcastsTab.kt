package com.nordetor.ser.presentation.screens.home.serpod

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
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
    val standIns = StandIns()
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

    /** The phone turned: the system makes the activity and its screens again. */
    fun turn() {
        home = controller.recreate().get()
        idle()
    }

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

    /** Back on the tab's cover, the row titled [section], scrolled into view. */
    fun row(section: String): View {
        home.navController.popBackStack(R.id.podcastFragment, false)
        idle(2)
        val list = serPod.binding!!.recyclerView
        val position = (list.adapter as SectionAdapter).currentList.indexOfFirst { it.sectionName == section }
        list.scrollToPosition(position)
        idle(2)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the card [index] of the cover's row titled [section]; returns the screen it opens. */
    fun <T : Fragment> openCard(section: String, index: Int): T {
        val cards = row(section).findViewById<RecyclerView>(R.id.list)
        cards.scrollToPosition(index)
        idle(2)
        cards.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.container_program).performClick()
        idle(30)
        return shown()
    }

    /** Taps the title of the cover's row [section]; returns the screen it opens. */
    fun <T : Fragment> openRow(section: String): T {
        row(section).findViewById<View>(R.id.info_section).performClick()
        idle(30)
        return shown()
    }

    /** Opens the side menu (an edge swipe on this tab) and taps its entry [id], or the row of that list named [row]. */
    fun tapMenu(id: Int, row: String? = null) {
        home.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        idle(2)
        val entry = home.findViewById<View>(id)
        (if (row == null) entry else (entry as ViewGroup).children.single { it.findViewById<TextView>(R.id.tvTitle).text == row }).performClick()
        idle(30)
    }
}
