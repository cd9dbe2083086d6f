/*
 * Checks the station selector both through its screens and directly through its Koin view models.
 * The view-model tests take RadioStationSelectorViewModel or RadioStationSearchViewModel from
 * GlobalContext and poll with host.runUntil until their LiveData or lists fill, because the
 * loading is asynchronous. The screen tests reach the selector through the rule's stationChoice or
 * logIn helpers. The chosen station is read back from the "favoriteStation" preference and matched
 * by its normalized name, such as "ser-malaga". Location is either never granted or granted on the
 * shadow application before anything asks for it.
 */
package com.nordetor.ser.presentation.screens.onboarding.radiostationselector

import android.content.Intent
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchViewModel
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorState
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testsupport.StandIns
import testsupport.idle
import testsupport.logIn
import testsupport.nextStarted
import testsupport.screen
import testsupport.stationChoice
import testsupport.tapRow
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.HomeFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.radiostationsearch.RadioStationSearchFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/**
 * The station choice after a login: the selector opens on the location screen, the stations come
 * from the whole list when location is not granted, the search ignores case and accents, and the
 * choice becomes the current station; with the permission granted, the stations near the device's
 * last location come first. From the start: the current station's card opens the search, whose
 * choice the card then shows; a login that already has the permission goes to the home page.
 */
@RunWith(RobolectricTestRunner::class)
class StationChoiceTest {
    @get:Rule val host = StandIns()
    private val app = host.app

    @Test
    fun choiceFromTheWholeListBecomesTheCurrentStation() {
        // Opening the selector activity directly skips the login; the entry names "LoginViewModel"
        // as the caller and carries the same origin as the onboarding tests.
        val entry = RadioStationSelectorViewEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), "LoginViewModel", true)
        val intent = Intent(app, RadioStationSelectorActivity::class.java).putExtra("radioStationSelectorEntry", entry)
        val activity = Robolectric.buildActivity(RadioStationSelectorActivity::class.java, intent).setup().get()
        // Without the location permission, the selector starts on LocationFragment.
        host.runUntil { host.shown(activity).any { it is LocationFragment } }
        assertTrue(host.shown(activity).any { it is LocationFragment })

        val selector = GlobalContext.get().get<RadioStationSelectorViewModel>()
        // liveDataSources holds several LiveData. The lambda returns the first value that is the
        // AllRadioStations state, so it stays null until that state is posted and is re-evaluated
        // on each poll.
        val allStations = { selector.liveDataSources.firstNotNullOfOrNull { it.value as? RadioStationSelectorState.AllRadioStations } }
        // Both states are awaited because the whole list and the location state load separately,
        // and the assertion below reads the location one.
        host.runUntil { allStations() != null && selector.locationStationsState.value != null }
        // No location permission: no local stations, the whole list instead.
        assertEquals(RadioStationSelectorState.RadioStationsByLocation(emptyList(), false), selector.locationStationsState.value)
        val malaga = allStations()!!.radioStations.single { it.name == "SER Málaga" }
        // Selecting a station stores it asynchronously, so the next line waits for the preference
        // to appear.
        selector.selectStation(malaga)
        host.runUntil { host.preferences.getString("favoriteStation", null) != null }
        // The preference holds the stored station; only its normalized name "ser-malaga" is
        // checked, not the format of the whole value.
        assertTrue(host.preferences.getString("favoriteStation", "")!!.contains("ser-malaga"))
        assertEquals(malaga, selector.favoriteStationState.value?.radioStation)
    }

    @Test
    fun searchFromTheStationCardChoosesTheStation() {
        val (activity, choice) = host.stationChoice()
        // The card of the current station, on screen with its name, opens the search among all stations.
        val card = choice.binding!!.favouriteStationContainer
        // A zero height would mean the card is present but collapsed. The name shown in
        // favouriteStationName must also be among the card's own texts.
        assertTrue(card.height > 0 && host.texts(card).contains(choice.binding!!.favouriteStationName.text.toString()))
        card.performClick()
        host.idle()
        val search = host.screen<RadioStationSearchFragment>(activity).binding!!
        // More than one row must load before filtering, so the queries below narrow a full list.
        host.runUntil { (search.recyclerView.adapter?.itemCount ?: 0) > 1 }
        // "cádiz", in lower case with an accent, matches no station, so the empty-state text must
        // appear.
        search.searchInput.setText("cádiz")
        host.runUntil { search.emptyState.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.radio_station_search_empty), search.emptyState.text.toString())
        // "MALA", in capitals and without the accent, must still leave exactly one row, SER
        // Málaga.
        search.searchInput.setText("MALA")
        host.runUntil { search.recyclerView.adapter?.itemCount == 1 }
        host.tapRow(search.recyclerView, "SER Málaga")
        // Back on the station choice, which shows the chosen station; it is stored.
        host.runUntil { choice.binding?.favouriteStationName?.text == "SER Málaga" }
        assertTrue(host.texts(host.screen<RadioStationSelectorFragment>(activity).binding!!.favouriteStationContainer).contains("SER Málaga"))
        assertTrue(host.preferences.getString("favoriteStation", "")!!.contains("ser-malaga"))
    }

    @Test
    fun grantedLocationGoesStraightToTheHomePage() {
        // The permission is granted before the login, so the flow must not stop on the location
        // screen.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val activity = host.logIn("oyente@radio.example", "escucha123")
        assertEquals(RadioStationSelectorActivity::class.java, activity.javaClass)
        // With NavHostFragment filtered out, only the destinations remain: just HomeFragment, so
        // neither the location screen nor the selector was shown.
        assertEquals(listOf(HomeFragment::class.java), host.shown(activity).filter { it !is NavHostFragment }.map { it.javaClass })
        // The home page hands on to the home shell.
        assertEquals(HomeActivity::class.java.name, host.nextStarted()?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchIgnoresCaseAndAccents() {
        val search = GlobalContext.get().get<RadioStationSearchViewModel>()
        host.runUntil { search.allStations.isNotEmpty() }
        fun find(query: String): List<String> {
            var found: List<String>? = null
            // The filter answers through a callback; found stays null until it runs, which is what
            // runUntil waits for, and every find call starts again from null.
            search.filterAllStationListInvoke(query, search.allStations) { list -> found = list.map { it.name } }
            host.runUntil { found != null }
            return found!!
        }
        assertEquals(listOf("SER Málaga"), find("MALA"))
        assertEquals(listOf("SER Málaga"), find("málaga"))
        assertEquals(emptyList<String>(), find("Cádiz"))
        // An empty query filters nothing: the result has as many stations as the whole list.
        assertEquals(search.allStations.size, find("").size)
    }

    @Test
    fun grantedLocationShowsTheStationsNear() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val fix = android.location.Location("gps").apply { latitude = 37.88; longitude = -4.78 } // Córdoba
        val locations = app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        // The fix is handed to the shadow LocationManager before the view model is fetched, so a
        // location exists by the time the selector looks for one.
        shadowOf(locations).simulateLocation(fix)
        val selector = GlobalContext.get().get<RadioStationSelectorViewModel>()
        host.runUntil { selector.locationStationsState.value != null }
        val near = selector.locationStationsState.value!!
        assertTrue(near.locationPermissionGranted)
        // Only the first three positions are checked; stations after them may come in any order.
        assertEquals(listOf("SER Sevilla", "SER Málaga", "Bogotá"), near.radioStations.take(3).map { it.name })
    }
}
