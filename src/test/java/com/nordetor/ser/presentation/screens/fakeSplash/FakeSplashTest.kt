package com.nordetor.ser.presentation.screens.fakeSplash

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughActivity
import dialog.GeneralDialogFragment
import java.net.ServerSocket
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
 * The splash's job through the real SERApplication and its Koin modules: wait for connectivity,
 * anonymous login, auto-login of a remembered user, then the route it chooses.
 */
@RunWith(RobolectricTestRunner::class)
class FakeSplashTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val standIns = StandIns()

    private fun probeAt(port: Int) {
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", port.toString())
    }

    private val preferences get() = app.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /** Runs the splash until it starts the next screen (or gives up) and returns that screen's class. */
    private fun splash(): Pair<FragmentActivity, String?> {
        val activity = Robolectric.buildActivity(FakeSplashActivity::class.java).setup().get()
        repeat(80) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            shadowOf(app).peekNextStartedActivity()?.let { return activity to it.component?.className }
        }
        return activity to null
    }

    @Test
    fun newUserGoesToTheWalkthrough() {
        assertEquals(WalkthroughActivity::class.java.name, splash().second)
    }

    @Test
    fun routeDependsOnOnboardingAndConnection() {
        preferences.edit().putBoolean("firstLaunch", true).commit()
        assertEquals(HomeActivity::class.java.name, splash().second)
        shadowOf(app).clearNextStartedActivities()
        // Nothing listens on the probed port: the splash offers the offline mode.
        probeAt(ServerSocket(0).use { it.localPort })
        assertEquals(OfflineModeActivity::class.java.name, splash().second)
    }

    @Test
    fun rememberedUserIsLoggedInAgain() {
        preferences.edit().putBoolean("remember", true).putString("userid", "1001").commit()
        assertEquals(HomeActivity::class.java.name, splash().second)
    }

    @Test
    fun failedLoginsAreReported() {
        // A remembered user the accounts server does not know: back to the login.
        preferences.edit().putBoolean("remember", true).putString("userid", "unknown-user").commit()
        assertEquals(LoginActivity::class.java.name, splash().second)
        shadowOf(app).clearNextStartedActivities()
        // The accounts server cannot be reached: the anonymous login fails with an error dialog.
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        val (activity, next) = splash()
        assertEquals(null, next)
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { it is GeneralDialogFragment })
    }
}
