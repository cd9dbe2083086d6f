package com.nordetor.ser.presentation.screens.home.seryo.myinterests

import app.interests.CategoryCheckListener
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My interests, the zone's third tab: the categories show with the user's choices, the station
 * the user listens to is listed, and checking an interest makes it the only active one in the
 * user's saved interests (Realtime Database stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class MyInterestsFragmentTest {
    @get:Rule
    val host = ZoneHost()

    @Test
    fun choosingAnInterestSavesItAsTheOnlyActiveOne() {
        host.logIn("6001")
        val interests = host.tab<MyInterestsFragment>(host.openZone(), 2)
        host.idle()
        assertEquals(listOf("Actualidad", "Deportes", "Cultura", "Humor"), interests.currentInterests.map { it.name })
        assertEquals(1, interests.viewModel.radioStationLiveData.value!!.radioStationList.size)

        val humor = interests.currentInterests.single { it.name == "Humor" }
        CategoryCheckListener(humor, interests).onCheckedChanged(null, true)
        host.idle()
        @Suppress("UNCHECKED_CAST")
        val saved = host.read("users/6001/profile/favourite/interests") as List<Map<String, Any>>
        assertEquals(listOf("Humor"), saved.filter { it["active"] == true }.map { it["name"] })
        // The saved choice is what the screen shows from then on.
        assertEquals(listOf("Humor"), interests.currentInterests.filter { it.active }.map { it.name })
    }
}
