/*
 * Logs a user in through the "preferences" shared preferences, opens the first card of the
 * "Secciones" section and taps its activate button. The confirmation dialog tagged "push_dialog"
 * must name the section and record its analytics screen, while the push SDK's tags stay unchanged.
 * Only its positive button dismisses the dialog and adds the section's alert tags.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import android.content.Context
import analytics2.AnalyticsManager
import android.widget.TextView
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.urbanairship.UAirship
import com.nordetor.ser.databinding.SectionDetailLayoutBinding
import dialog.GeneralDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A logged-in user follows a section from its page; the confirmation dialog
 * ("push_dialog") names the section, and its OK subscribes: the section's alert tags land on the
 * push SDK.
 */
@RunWith(RobolectricTestRunner::class)
class PushDialogTest {
    @get:Rule
    val tab = PodcastsTab()

    @Test
    fun followingASectionConfirmsItsAlertsThenAddsItsTags() {
        tab.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("logged", true).putString("userid", "1001").commit()
        val detail = tab.openCard<SectionDetailFragment>("Secciones", 0)
        // The tags from before the tap are kept, to show that opening the dialog adds none.
        val before = UAirship.shared().pushManager.tags

        SectionDetailLayoutBinding.bind(detail.requireView()).activateBtn.performClick()
        tab.idle(4)
        val push = detail.childFragmentManager.findFragmentByTag("push_dialog") as GeneralDialogFragment
        val view = push.requireView()
        assertEquals("¿Seguir El Boletín?", view.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("activar notificaciones", GlobalContext.get().get<AnalyticsManager>().lastScreenName)
        assertEquals(before, UAirship.shared().pushManager.tags)

        // Only this tap should subscribe; the idle gives the tags time to be written.
        view.findViewById<TextView>(R.id.positive_dialog_button).performClick()
        tab.idle(10)
        assertNull(detail.childFragmentManager.findFragmentByTag("push_dialog"))
        val tags = UAirship.shared().pushManager.tags
        // containsAll allows tags beyond the section's two, and the full tag set is the failure
        // message.
        assertTrue(tags.toString(), tags.containsAll(listOf("el-boletin_sec_ultima_hora", "el-boletin_sec_deportes")))
    }
}
