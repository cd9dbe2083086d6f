package com.nordetor.ser.presentation.screens.home.seryo

import android.app.Application
import android.content.ComponentName
import android.content.Context
import com.nordetor.serplayer.service.SERPlayerService
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import org.robolectric.Robolectric
import testsupport.StandIns
import androidx.viewpager2.widget.ViewPager2
import com.nordetor.ser.R
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.home.sections.SectionAdapter
import com.nordetor.ser.presentation.components.contextualdialog.ContextualAdapter
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment

/**
 * What the personal zone's tests share: the stand-in server the app is pointed at (as the start
 * does), a logged-in user in the app's preferences, and the Realtime Database stand-in of the
 * started app, read and written by path.
 */
class ZoneHost : org.junit.rules.ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    val standIns = StandIns().start()
    val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    /** As a test's rule, the host ends with the test. */
    override fun after() = stop()

    fun stop() {
        // The shells end with the test (the app's static event streams outlive the sandbox's test).
        homes.forEach { runCatching { it.pause().stop().destroy() } }
        standIns.stop()
    }

    /** Lets real time pass between main-looper steps until [done] (20 s of real time at most). */
    fun runUntil(done: () -> Boolean) = standIns.runUntil(done)

    /** Lets the app's threads and the main looper run for about [steps] × 50 ms. */
    fun idle(steps: Int = 20) = repeat(steps) {
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun logIn(userId: String, name: String = "", email: String = "") {
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true)
            .putString("userid", userId).putBoolean("logged", true).putString("name", name)
            .putString("email", email).commit()
    }

    /**
     * The home shell. Its media browser's player service is declared unbindable here: this host
     * hands a bound service no binder, so the browser is told the connection failed instead.
     */
    fun home(): HomeActivity {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        return Robolectric.buildActivity(HomeActivity::class.java).also { homes += it }.setup().get().also { idle() }
    }

    /** Home, then the bottom bar's personal link; returns the zone's fragment. */
    fun openZone(): SerYoFragment = openZone(home())

    /** The demo listener (1001) logged in taps Mi SER's header; returns the nav host that shows the profile. */
    fun openProfile(): Fragment {
        logIn("1001", "Oyente de prueba", "oyente@radio.example")
        val seryo = openZone()
        val navHost = seryo.requireActivity().supportFragmentManager.fragments.first()
        seryo.binding!!.layout.performClick()
        idle()
        return navHost
    }

    /** The bottom bar's personal link in [activity]. */
    fun openZone(activity: HomeActivity): SerYoFragment {
        activity.handleDeeplink("ser://personal")
        idle()
        return activity.supportFragmentManager.fragments.first()
            .childFragmentManager.fragments.filterIsInstance<SerYoFragment>().single()
    }

    /** The zone's tab [index], shown and returned. */
    inline fun <reified T : Fragment> tab(zone: SerYoFragment, index: Int): T {
        zone.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = index
        idle()
        return zone.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** From the podcasts tab, the page of programme [id] as its row opens it. */
    fun openProgramme(home: HomeActivity, id: String, title: String) = openProgramme(home, id, title, ::idle)

    /** Taps the option of [type] in the contextual menu [activity] shows last. */
    fun chooseOption(activity: FragmentActivity, type: ContextualDialogFragment.ContextualItemType) = chooseOption(activity, type, ::idle)

    companion object {
        /** The screen the home graph shows now. */
        @Suppress("UNCHECKED_CAST")
        fun <T : Fragment> shown(home: HomeActivity): T =
            (home.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment as T

        fun openProgramme(home: HomeActivity, id: String, title: String, idle: (Int) -> Unit): ProgramDetailFragment {
            home.handleDeeplink("podcast")
            idle(10)
            (shown<SerPodFragment>(home).binding!!.recyclerView.adapter as SectionAdapter).openContent(id, "PROGRAMA", title, "seccion")
            idle(60)
            return shown(home)
        }

        /** [list] and the fragments nested in them. */
        fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

        /** [root] and every view inside it. */
        fun views(root: View): Sequence<View> =
            sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

        /** The view holders of type [T] that the lists inside [root] show. */
        inline fun <reified T : RecyclerView.ViewHolder> holders(root: View): List<T> =
            views(root).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                .filterIsInstance<T>().toList()

        fun chooseOption(activity: FragmentActivity, type: ContextualDialogFragment.ContextualItemType, idle: (Int) -> Unit) {
            idle(4)
            val menu = fragments(activity.supportFragmentManager.fragments).filterIsInstance<ContextualDialogFragment>().last()
            val row = holders<ContextualAdapter.ContextualViewHolder>(menu.requireView())
                .single { menu.adapter.items[it.adapterPosition].type == type }
            (row.binding.recyclerPlaylistItem as View).performClick()
            idle(20)
        }
    }

    val database: DatabaseReference get() = GlobalContext.get().get()

    /** The value stored at [path], as the app's own listeners would read it. */
    fun read(path: String): Any? {
        var value: Any? = null
        var read = false
        database.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue(Any::class.java); read = true }
            override fun onCancelled(error: DatabaseError) { read = true }
        })
        runUntil { read }
        return value
    }
}
