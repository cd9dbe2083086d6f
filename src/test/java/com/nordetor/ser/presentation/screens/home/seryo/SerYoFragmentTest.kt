package com.nordetor.ser.presentation.screens.home.seryo

import android.view.View
import androidx.fragment.app.Fragment
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsFragment
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import home.HomePagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ui.binding.SerYoBinding
import app.repository.UserSessionRepository

/**
 * The personal zone as the home shell reaches it: the bottom bar's "ser://personal" link opens
 * SerYoFragment, whose header shows the logged-in user and whose tabs hold the four pages.
 */
@RunWith(RobolectricTestRunner::class)
class SerYoFragmentTest {
    @get:Rule
    val host = ZoneHost()

    private fun openZone() = host.openZone()

    private fun idle() = host.idle()

    /**
     * A fresh binding is made on every read from the zone's current view, so each assertion sees
     * the live views; requireView throws once the view is gone.
     */
    private val SerYoFragment.views get() = SerYoBinding.bind(requireView())

    /**
     * Every test here uses user id "1001"; only the name and email differ.
     */
    private fun logIn(name: String, email: String) = host.logIn("1001", name, email)

    @Test
    fun headerShowsTheLoggedInUserAndTabsHoldTheFourPages() {
        logIn("ana", "bea@example.com")
        val zone = openZone()
        // The name "ana" gives "A" although the email starts with "b", so the name takes
        // precedence when it is not empty.
        assertEquals("A", zone.views.initials.text.toString())
        assertTrue(zone.views.layout.visibility == View.VISIBLE)
        assertEquals(View.GONE, zone.views.button.visibility)
        val pager = zone.views.pager.adapter as HomePagerAdapter
        assertEquals(4, pager.itemCount)
        // createFragment builds new instances, so only their classes are compared, in tab order.
        val pages: List<Fragment> = (0..3).map(pager::createFragment)
        assertEquals(
            listOf(MyPlaylistFragment::class, MyContentFragment::class, MyInterestsFragment::class, MyAlertsFragment::class),
            pages.map { it::class }
        )
        assertEquals(listOf("Mi lista", "Mi contenido", "Mis intereses", "Mis alertas"), (0..3).map { zone.views.tabs.getTabAt(it)!!.text.toString() })
        // The tabs sit under the header and their pages fill the rest of the screen.
        assertTrue(zone.views.tabs.top >= zone.views.loginLayout.bottom && zone.views.pager.top >= zone.views.tabs.bottom)
        assertTrue(zone.views.pager.height > zone.requireView().height / 2)
    }

    @Test
    fun headerFallsBackToTheEmailThenToTheLoginButtonOnLogout() {
        logIn("", "bea@example.com")
        val zone = openZone()
        assertEquals("B", zone.views.initials.text.toString())
        GlobalContext.get().get<UserSessionRepository>().logout()
        // The idle lets the logout reach the header before its visibility is read.
        idle()
        assertFalse(zone.views.layout.visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, zone.views.button.visibility)
    }
}
