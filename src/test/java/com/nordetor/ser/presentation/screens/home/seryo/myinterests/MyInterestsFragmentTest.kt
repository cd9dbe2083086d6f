package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import app.interests.InterestViewHolder
import app.interests.InterestsAdapter
import androidx.appcompat.widget.SwitchCompat
import android.widget.TextView
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My interests, the zone's third tab: the categories show in their list with the user's choices,
 * the station the user listens to is listed, nothing is written back by showing them, and turning
 * an interest's switch on and tapping "Guardar" saves it as the only active one in the user's
 * saved interests (Realtime Database stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class MyInterestsFragmentTest {
    @get:Rule
    val host = ZoneHost()

    @Test
    fun choosingAnInterestAndSavingKeepsItAsTheOnlyActiveOne() {
        host.logIn("6001")
        val interests = host.tab<MyInterestsFragment>(host.openZone(), 2)
        host.idle()
        val views = interests.binding!!
        assertEquals(listOf("Actualidad", "Deportes", "Cultura", "Humor"), (views.interestsRecycler.adapter as InterestsAdapter).currentList.map { it.name })
        val rows = ZoneHost.holders<InterestViewHolder>(views.interestsRecycler)
        assertEquals(listOf("Actualidad", "Deportes"), rows.take(2).map { (it.binding.header as TextView).text.toString() })
        assertEquals(1, interests.viewModel.radioStationLiveData.value!!.radioStationList.size)
        assertTrue(views.stationsRecycler.adapter!!.itemCount == 1 && views.stationsRecycler.isShown)
        assertNull(host.read("users/6001/profile/favourite/interests"))

        views.interestsRecycler.scrollToPosition(3)
        host.idle(2)
        (ZoneHost.holders<InterestViewHolder>(views.interestsRecycler).single { (it.binding.header as TextView).text.toString() == "Humor" }.binding.footer as SwitchCompat).performClick()
        assertEquals("Guardar", views.button.text.toString())
        views.button.performClick()
        host.idle()
        @Suppress("UNCHECKED_CAST")
        val saved = host.read("users/6001/profile/favourite/interests") as List<Map<String, Any>>
        assertEquals(listOf("Humor"), saved.filter { it["active"] == true }.map { it["name"] })
        // The saved choice is what the screen shows from then on.
        assertEquals(listOf("Humor"), interests.currentInterests.filter { it.active }.map { it.name })
    }
}
