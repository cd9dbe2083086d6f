package com.nordetor.ser.presentation.screens.home.serpod.programs

import android.content.Context
import analytics2.AnalyticsManager
import android.widget.TextView
import app.detail.audio.ProgramDetailClickListener
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.urbanairship.UAirship
import dialog.GeneralDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Issue 13, job 1: a logged-in user turns on a programme's alerts from its options; the
 * confirmation dialog ("push_dialog") names the programme, and its OK subscribes: the
 * programme's alert tags land on the push SDK.
 */
@RunWith(RobolectricTestRunner::class)
class PushDialogTest {
    private val tab = PodcastsTab()

    @Before
    fun start() {
        tab.start()
    }

    @After
    fun stop() = tab.stop()

    @Test
    fun activatingAProgrammeAlertConfirmsThenAddsItsTags() {
        tab.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("logged", true).putString("userid", "1001").commit()
        val detail = tab.open<ProgramDetailFragment>("14", "PROGRAMA", "Despierta la Radio")

        // The programme's options, then their subscribe row.
        ProgramDetailClickListener(detail, 1).onClick(detail.requireView())
        tab.idle(4)
        val menu = detail.childFragmentManager.findFragmentByTag("program_menu") as ContextualDialogFragment
        menu.onClickOption(menu.adapter.items.single { it.type == ContextualDialogFragment.ContextualItemType.SUBSCRIBE })
        tab.idle(4)

        val push = detail.childFragmentManager.findFragmentByTag("push_dialog") as GeneralDialogFragment
        val view = push.requireView()
        assertEquals("Notificaciones de Despierta la Radio", view.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.dialog_message).text.contains("Despierta la Radio"))
        assertEquals("activar notificaciones", GlobalContext.get().get<AnalyticsManager>().lastScreenName)
        assertFalse("programs_14_prog_hoy" in UAirship.shared().pushManager.tags)

        view.findViewById<TextView>(R.id.positive_dialog_button).performClick()
        tab.idle(10)
        assertNull(detail.childFragmentManager.findFragmentByTag("push_dialog"))
        val tags = UAirship.shared().pushManager.tags
        assertTrue(tags.toString(), "programs_14_prog_hoy" in tags)
        assertTrue(tags.toString(), "despierta-la-radio_prog_ventana" in tags)
    }
}
