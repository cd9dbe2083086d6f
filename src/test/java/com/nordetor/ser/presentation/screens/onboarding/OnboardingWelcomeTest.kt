/*
 * Drives the welcome screens under Robolectric and checks where each one sends the user by reading
 * the next started activity from the shadow application. Each test builds an activity from an
 * intent that carries an OnboardingTypeEntry.Origin under "entryArg". It then idles the main
 * looper so the fragments attach, finds the shown fragment through the StandIns rule, taps a view
 * and inspects the login intent with loginEntry. The full-flow test uses the rule's helpers to get
 * past the login and the station choice before it reaches the welcome and home.
 */
package com.nordetor.ser.presentation.screens.onboarding

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testsupport.StandIns
import testsupport.follow
import testsupport.idle
import testsupport.launch
import testsupport.nextStarted
import testsupport.screen
import testsupport.stationChoice
import com.nordetor.ser.presentation.screens.home.HomeActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The welcome job from the splash's intent: the onboarding welcome shows its text and opens the
 * login with its origin; the welcome's register screen opens the login on the register. From the
 * start, the onboarding (welcome, login, station choice, the welcome after the login and its last
 * page) is done once and the next start goes home.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingWelcomeTest {
    @get:Rule val host = StandIns()
    private val app = host.app

    /**
     * Takes the next activity started on the shadow application, asserts that it is the login, and
     * unwraps the origin from its "onboardingTypeEntry" extra. The cast and the !! fail the test
     * if the extra is another entry kind or holds no origin. Each call consumes the oldest intent
     * not yet read, so a stray earlier start would be read instead of the one from the latest tap.
     */
    private fun loginEntry(): OriginEntity {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        return (next.getParcelableExtra<OnboardingTypeEntry>("onboardingTypeEntry") as OnboardingTypeEntry.Origin).origin!!
    }

    @Test
    fun welcomeShowsAndOpensTheLogin() {
        // The login must receive this same origin: the assertion at the end expects obVersion "V1"
        // and clickRegister false.
        val intent = Intent(app, OnboardingWelcomeActivity::class.java)
            .putExtra("entryArg", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V1", false), false))
        val activity = Robolectric.buildActivity(OnboardingWelcomeActivity::class.java, intent).setup().get()
        // Runs the posted fragment work so that shown() finds the welcome fragment; without it,
        // the single() below would find nothing.
        shadowOf(Looper.getMainLooper()).idle()
        val welcome = host.shown(activity).filterIsInstance<OnboardingWelcomeAppFragment>().single()
        val root = welcome.requireView()
        assertEquals(app.getString(R.string.welcome_app), root.findViewById<TextView>(R.id.heading).text.toString())
        assertTrue(root.findViewById<TextView>(R.id.button).text.isNotBlank())
        root.findViewById<TextView>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val origin = loginEntry()
        // Comparing a pair reports both the version and the register flag in a single failure
        // message.
        assertEquals("V1" to false, origin.obVersion to origin.clickRegister)
    }

    @Test
    fun loggedWelcomeTextFollowsTheVersion() {
        // Same origin but with version "V2": the expected heading is welcome_app_heading_v2,
        // whereas the flow after a real login shows welcome_app_heading.
        val intent = Intent(app, WelcomeAppActivity::class.java)
            .putExtra("entryArg", OnboardingTypeEntry.Origin(OriginEntity("REGAPP", "ONB", "V2", false), false))
        val activity = Robolectric.buildActivity(WelcomeAppActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = host.shown(activity).filterIsInstance<WelcomeAppFragment>().single().requireView()
        assertEquals(app.getString(R.string.welcome_app_heading_v2), root.findViewById<TextView>(R.id.heading).text.toString())
        // textView2 leads to the register: the login it opens must carry clickRegister true, even
        // though the origin passed in had false.
        root.findViewById<TextView>(R.id.textView2).performClick()
        assertEquals(true, loginEntry().clickRegister)
    }

    @Test
    fun onboardingIsDoneOnceAndNotShownAgain() {
        // Welcome, login, station choice (location denied), continue: the welcome after the login.
        val (_, choice) = host.stationChoice()
        // Continue on the station choice; follow() must then yield the activity it started, which
        // is checked to be WelcomeAppActivity.
        choice.binding!!.continueButton.performClick()
        host.idle()
        val welcomeApp = host.follow()
        assertEquals(WelcomeAppActivity::class.java, welcomeApp.javaClass)
        val welcome = host.screen<WelcomeAppFragment>(welcomeApp).binding!!
        assertEquals(app.getString(R.string.welcome_app_heading), welcome.heading.text.toString())
        // Next, then the onboarding's last page, whose button goes home.
        welcome.button1.performClick()
        host.idle()
        // The last page is an OnboardingRegisterFragment inside the same activity. Its button must
        // start home and finish the welcome, so the onboarding is not left on the back stack.
        host.screen<OnboardingRegisterFragment>(welcomeApp).binding!!.button.performClick()
        assertEquals(HomeActivity::class.java.name, host.nextStarted()?.component?.className)
        assertTrue(welcomeApp.isFinishing)
        // The next start goes home.
        host.launch()
        assertEquals(HomeActivity::class.java.name, host.nextStarted()?.component?.className)
    }

    @Test
    fun registerScreenOpensTheLoginOnTheRegister() {
        // A bare FragmentActivity hosts the fragment alone, so the register button is checked
        // without any onboarding activity or intent extras.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val register = OnboardingRegisterFragment()
        // commitNow attaches the fragment synchronously, so after the idle requireView has a view
        // to return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, register).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        register.requireView().findViewById<TextView>(R.id.button2).performClick()
        assertEquals(true, loginEntry().clickRegister)
    }
}
