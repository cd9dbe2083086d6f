package com.nordetor.ser.presentation.screens.fakeSplash

import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The splash ad of settings/constants/splashSettings, through the real splash: a valid one is
 * shown and its confirmation sent to the ad server, an expired one is not shown; the splash goes
 * on to its route either way.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val host = ZoneHost()
    private val path = "settings/constants/splashSettings"
    private val saved = host.read(path)

    @After
    fun stop() {
        host.database.child(path).setValue(saved)
        host.stop()
    }

    /** Runs the splash with the ad settings [maxDate]; the screen it starts next and the splash's log. */
    private fun splashWithAdUntil(maxDate: String): Pair<String?, List<String>> {
        host.database.child(path).setValue(mapOf(
            "image" to "https://ads.example/splash/spring.png",
            "confirmation" to "https://ads.example/splash/confirm/spring",
            "maxDate" to maxDate, "time" to 3
        ))
        ShadowLog.clear()
        Robolectric.buildActivity(FakeSplashActivity::class.java).setup()
        var next: String? = null
        for (step in 0 until 80) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            next = shadowOf(host.app).nextStartedActivity?.component?.className
            if (next != null) break
        }
        return next to ShadowLog.getLogsForTag("SER").map { it.msg }
    }

    @Test
    fun validSplashAdIsShownAndConfirmed() {
        val (next, log) = splashWithAdUntil("31/12/2099")
        assertTrue(log.contains("manageTransition SplashAds"))
        assertTrue(FirebaseCrashlytics.getInstance().logs.contains("SplashConfimRepository success"))
        assertEquals(WalkthroughActivity::class.java.name, next)
    }

    @Test
    fun expiredSplashAdIsNotShown() {
        val (next, log) = splashWithAdUntil("01/01/2020")
        assertFalse(log.contains("manageTransition SplashAds"))
        assertTrue(log.contains("failureSplashAds InvalidDate"))
        assertEquals(WalkthroughActivity::class.java.name, next)
    }
}
