package com.nordetor.ser.pushnotification

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.test.core.app.ApplicationProvider
import com.nordetor.serplayer.service.SERPlayerService
import android.net.Uri
import android.os.Bundle
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailViewEntry
import android.os.Looper
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashActivity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.urbanairship.UAirship
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.StandIns

/**
 * A push alert's link, as the push SDK hands it to the app's listener (the Autopilot), which
 * passes it to the home (a "deeplink" extra), or as the intent's data: HomeActivity's link
 * handling opens the screen it names. Airship takes off at the start with the app's Autopilot
 * (named in the manifest).
 */
@RunWith(RobolectricTestRunner::class)
class PushDeepLinkTest {
    @get:Rule val standIns = StandIns()

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }

    /** The destination the home shows after opening [intent], and the entry it was given. */
    private fun HomeActivity.shown(): Pair<Int?, Any?> {
        idle()
        val entry = navController.currentBackStackEntry
        return entry?.destination?.id to entry?.arguments?.get("entryArg")
    }

    @Test
    fun pushLinksAreHandledByTheHome() {
        // The player service is not bound here (the host gives bound services no binder).
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("deeplink", "ser://home")).setup()
        val home = controller.get()
        // The SDK took off with the Autopilot the manifest names, which set up push.
        assertTrue(UAirship.shared().pushManager.r is AirshipAutopilot)
        assertEquals(R.id.calreRioFragment, home.shown().first)
        // A link, handled or not, stops the live radio from starting on its own.
        assertEquals(false, home.isAutoPlayEnabled)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ser://unknown?id=1")))
        assertEquals(R.id.calreRioFragment, home.shown().first)
        // A push delivered through the SDK goes to the app's listener, which hands its link to the
        // home (Android delivers that intent to the home on top): a programme link opens that
        // programme's page, a news link that news.
        fun push(link: String) {
            UAirship.shared().pushManager.deliver(Bundle().apply { putString("deeplink", link) })
            val started = shadowOf(app).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, started.component!!.className)
            controller.newIntent(started)
        }
        push("ser://program?id=14")
        assertEquals(R.id.programDetailFragment to ProgramEntry.Program(programId = "14"), home.shown())
        push("ser://news?id=n1001")
        assertEquals(R.id.newsDetailFragment to SerNewsDetailViewEntry.Deeplink("n1001"), home.shown())
        // One shell at a time (the cover's event stream is static), as on a device.
        controller.pause().stop().destroy()
        val plain = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(true, plain.get().isAutoPlayEnabled)
        plain.pause().stop().destroy()
    }

    private val app get() = standIns.app

    /** The intent that the splash of [launch] (started as the host starts it) opens the home with. */
    private fun homeIntentFromTheSplash(launch: Intent): Intent {
        assertTrue(standIns.launch(launch).get() is FakeSplashActivity)
        // What the open screens start meanwhile is passed over.
        var home: Intent? = null
        standIns.runUntil {
            home = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name }
            home != null
        }
        return home!!
    }

    /** Waits until the home shows [text]; true once it does. */
    private fun HomeActivity.shows(text: String): Boolean {
        standIns.runUntil { text in standIns.texts(window.decorView) }
        return text in standIns.texts(window.decorView)
    }

    @Test
    fun pushLaunchIntentOpensItsPageThroughTheSplash() {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        standIns.preferences.edit().putBoolean("firstLaunch", true).commit()
        // The push SDK opens the app with its launch intent and the alert's link as an extra.
        val push = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("deeplink", "ser://program?id=22")
        val home = standIns.launch(homeIntentFromTheSplash(push))
        assertTrue((home.get() as HomeActivity).shows("Hora 14"))
        // A second push while the home is open: the single-task home gets the splash's intent.
        val second = homeIntentFromTheSplash(push.putExtra("deeplink", "ser://section?id=8190"))
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.resolveActivity(second, 0)!!.activityInfo.launchMode)
        home.newIntent(second)
        assertTrue((home.get() as HomeActivity).shows("La tertulia de humor"))
        home.pause().stop().destroy()
    }

    @Test
    fun appLinkFromTheBrowserOpensItsPageThroughTheSplash() {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        standIns.preferences.edit().putBoolean("firstLaunch", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ser://program?id=31")).addCategory(Intent.CATEGORY_BROWSABLE)
        val home = standIns.launch(homeIntentFromTheSplash(link))
        assertTrue((home.get() as HomeActivity).shows("La Ventana de la Tarde"))
        home.pause().stop().destroy()
    }
}
