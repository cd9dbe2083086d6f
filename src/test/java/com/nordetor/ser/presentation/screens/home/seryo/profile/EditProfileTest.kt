/*
 * Checks profile editing in three ways. The view model fills its initial state from stored
 * preferences and saves a new birthday. The real screens are driven from the Mi SER zone through
 * saving and back navigation. The failure codes of registerInvokeLambda are checked directly. The
 * first and last tests take their objects from Koin's GlobalContext, and preferences must be
 * seeded before the view model is fetched.
 */
package com.nordetor.ser.presentation.screens.home.seryo.profile

import app.register.Register
import app.register.registerInvokeLambda
import com.nordetor.serdata.entities.ErrorEntity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import testsupport.StandIns
import testsupport.pickDate
import android.view.View
import com.nordetor.ser.presentation.screens.home.seryo.SerYoFragment
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The profile: from Mi SER's header, the profile saves a new birthday and shows it once it opens
 * again, and its back arrow returns to Mi SER; EditProfileViewModel shows the stored user and saves a new birthday through userModify;
 * the service's refusals map to their codes.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @get:Rule val host = StandIns()

    @Test
    fun birthdayIsSavedAndShown() {
        val preferences = host.preferences
        // commit() writes at once, so the values are stored before the view model below is created
        // and reads them.
        preferences.edit().putString("userid", "1001").putString("name", "Oyente de prueba")
            .putString("email", "oyente@radio.example").putString("birthday", "1990-05-17").commit()
        val viewModel = GlobalContext.get().get<EditProfileViewModel>()
        // single() fails unless exactly one source holds an InitialState.
        val shown = viewModel.liveDataSources.mapNotNull { it.value as? EditProfileState.InitialState }.single()
        assertEquals(listOf("Oyente de prueba", "oyente@radio.example", "1990-05-17"), listOf(shown.nickname, shown.email, shown.birthday))
        val events = mutableListOf<Any>()
        // The observer is registered before updateBirthDate so the Refresh event cannot be missed.
        // It is never removed.
        viewModel.eventLiveData.observeForever { events.add(it) }
        // The month is zero-based, as in Calendar, so (2020, 0, 5, true) gives year-first
        // "2020/01/05". The false flag at the end of the test gives day-first "05/01/2020".
        val date = EditProfileViewModel.formatDate(Calendar.getInstance(), 2020, 0, 5, true)
        assertEquals("2020/01/05", date)
        viewModel.updateBirthDate(date)
        // The save completes asynchronously, so the loop polls until the event list fills.
        host.runUntil { events.isNotEmpty() }
        assertEquals(listOf<Any>(EditProfileEvent.Refresh), events)
        // The slash form passed to updateBirthDate is stored as is, replacing the seeded dash form
        // "1990-05-17".
        assertEquals("2020/01/05", preferences.getString("birthday", null))
        assertEquals("05/01/2020", EditProfileViewModel.formatDate(Calendar.getInstance(), 2020, 0, 5, false))
    }

    @Test
    fun headerOpensTheProfileWhichSavesAndShowsTheBirthday() {
        val zone = ZoneHost()
        // stop() sits in finally so the zone is torn down even when an assertion fails.
        try {
            val navHost = zone.openProfile()
            // A local function, so each call re-reads the fragment list. After saving, a new
            // EditProfileFragment instance replaces the opened one.
            fun profile() = navHost.childFragmentManager.fragments.filterIsInstance<EditProfileFragment>().lastOrNull()
            val opened = profile()!!
            opened.binding!!.birthDateField.binding.editText.performClick()
            pickDate(2020, 0, 5)
            zone.idle()
            opened.binding!!.saveButton.performClick()
            // Saved: the profile opens again, logged in, with the new birthday.
            repeat(100) { if (profile() === opened) zone.idle(4) }
            val shown = profile()!!.binding!!
            assertEquals(View.VISIBLE, shown.loggedLayout.visibility)
            // The reopened screen shows the birthday as "2020-01-05" in the field's hint, not in
            // its text.
            assertEquals("2020-01-05", shown.birthdayField.binding.editText.hint.toString())
            // The back arrow returns to Mi SER, its header greeting the user, inside the open app.
            shown.backButton.performClick()
            zone.idle()
            val zoneShown = navHost.childFragmentManager.fragments.filterIsInstance<SerYoFragment>().single()
            assertFalse(zoneShown.requireActivity().isFinishing)
            assertEquals(View.VISIBLE, zoneShown.binding!!.layout.visibility)
            assertTrue(zoneShown.binding!!.greeting.text.contains("Oyente de prueba"))
        } finally {
            zone.stop()
        }
    }

    private fun modifyError(userId: String, value: String): ErrorEntity? {
        var error: ErrorEntity? = null
        // runBlocking waits for the call. The success lambda does nothing and the failure lambda
        // captures the error, so null means no failure was reported.
        runBlocking { GlobalContext.get().get<Register>().registerInvokeLambda(userId, value, {}, { error = it }) }
        return error
    }

    @Test
    fun refusedChangesMapToTheirCodes() {
        assertEquals(ErrorEntity.Service(14), modifyError("9999", "2020/01/05"))
        assertEquals(ErrorEntity.Service(11), modifyError("1001", "sin-arroba"))
        assertEquals(ErrorEntity.Service(10), modifyError("1001", "suscriptor@radio.example"))
        assertEquals(null, modifyError("1001", "nuevo@radio.example"))
    }
}
