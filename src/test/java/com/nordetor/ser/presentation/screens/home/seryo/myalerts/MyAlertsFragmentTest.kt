package com.nordetor.ser.presentation.screens.home.seryo.myalerts

import app.alerts.ui.ProgramAlertsAdapter
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My alerts, the zone's fourth tab: each followed programme lists the alert types of
 * settings/notifications/programs as push tags (automatic ones by programme id, the others by
 * normalized name); a switch adds its tags on the push stand-in and stores them under the user's
 * alerts, and switching off takes them away. Switched on, the programme's alerts show below its
 * switch.
 */
@RunWith(RobolectricTestRunner::class)
class MyAlertsFragmentTest {
    @get:Rule
    val host = ZoneHost()

    @Test
    fun programmeAlertSwitchesItsTagOnAndOff() {
        host.logIn("7001")
        host.database.child("users/7001/profile/itemsSaved/programs").setValue(listOf("14"))
        val alerts = host.tab<MyAlertsFragment>(host.openZone(), 3)
        host.idle(40)
        val items = (alerts.viewModel.alertsState.value as MyAlertsState.MyAlerts).alerts
        val programme = items.filterIsInstance<MyAlertsModel.Programs>().single().programs.single()
        assertEquals("14", programme.program.programId)
        assertEquals(listOf("programs_14_prog_hoy", "despierta-la-radio_prog_ventana"), programme.notifications.map { it.id })

        // The row's switch turns its alerts on: their rows show below the switch.
        val row = ZoneHost.holders<ProgramAlertsAdapter.ProgramViewHolder>(alerts.requireView()).single()
        row.binding.switchView.performClick()
        host.idle()
        assertTrue("programs_14_prog_hoy" in UAirship.shared().pushManager.tags)
        assertTrue(row.binding.recyclerView.isShown && row.binding.recyclerView.top >= row.binding.switchView.bottom)

        alerts.adapter.notificationPressed(programme.notifications.take(1), true, "Hoy por Hoy", "programas")
        host.idle()
        val tags = UAirship.shared().pushManager.tags
        assertEquals(true, "programs_14_prog_hoy" in tags)
        assertEquals(tags.toList(), host.read("users/7001/profile/alerts"))
        assertEquals(true, "programs_14_prog_hoy" in alerts.viewModel.alertsTitles.value!!)

        alerts.adapter.notificationPressed(programme.notifications.take(1), false, "Hoy por Hoy", "programas")
        host.idle()
        assertFalse("programs_14_prog_hoy" in UAirship.shared().pushManager.tags)
        assertFalse("programs_14_prog_hoy" in (host.read("users/7001/profile/alerts") as? List<*>).orEmpty())
    }
}
