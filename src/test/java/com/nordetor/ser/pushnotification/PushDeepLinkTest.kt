package com.nordetor.ser.pushnotification

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * A push alert's link, as the push SDK hands it to the home (a "deeplink" extra, or the intent's
 * data): HomeActivity's link handling opens the programme, section or news screen it names.
 */
@RunWith(RobolectricTestRunner::class)
class PushDeepLinkTest {
    private lateinit var server: StubServer

    @Before
    fun pointAtStandIns() {
        server = StubServer.start()
        System.setProperty("ser.api.redirect", server.url)
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
    }

    @After
    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        GlobalContext.stopKoin()
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }

    /** The destination the home shows after opening [intent], and the entry it was given. */
    private fun HomeActivity.shown(): Pair<Int?, Any?> {
        idle()
        val entry = navController.currentBackStackEntry
        return entry?.destination?.id to entry?.arguments?.get("entryArg")
    }

    @Test
    fun pushLinksOpenTheirScreens() {
        val extra = Intent(Intent.ACTION_VIEW).putExtra("deeplink", "ser://program?id=prog-7")
        val controller = Robolectric.buildActivity(HomeActivity::class.java, extra).setup()
        val home = controller.get()
        assertEquals(R.id.programDetailFragment to ProgramEntry.Program(programId = "prog-7"), home.shown())

        // A later push reaches the running home as a new intent.
        controller.newIntent(Intent().putExtra("deeplink", "ser://news?id=123"))
        assertEquals(R.id.newsDetailFragment to SerNewsDetailViewEntry.Deeplink("123"), home.shown())
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ser://section?id=sec-2")))
        assertEquals(R.id.sectionDetailFragment to ProgramEntry.Program(programId = "sec-2"), home.shown())
        // A link the home does not know leaves the screen as it is.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ser://unknown?id=1")))
        assertEquals(R.id.sectionDetailFragment, home.shown().first)
    }
}
