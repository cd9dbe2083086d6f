package testsupport

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.permissions.LocationFragment
import com.nordetor.ser.presentation.screens.onboarding.radiostationselector.selector.RadioStationSelectorFragment
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/*
 * A user's way through the app from its start: the launcher intent, then each activity the app
 * starts, built as Android builds it, and the taps on the views a user sees. The operating
 * system's parts (the permission dialog, a date picker's buttons) are answered as a user would.
 */

/** Lets the app's threads and the main looper run for about [steps] × 75 ms. */
fun StandIns.idle(steps: Int = 8) = repeat(steps) {
    Thread.sleep(25)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/**
 * The next intent the app starts for one of its own screens; those for other apps (the system's
 * permission dialog) are passed over. Null when none comes.
 */
fun StandIns.nextStarted(): Intent? {
    var next: Intent? = null
    runUntil {
        next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
        next != null
    }
    return next
}

/** The next screen the app starts, started from its intent. */
fun StandIns.follow(): FragmentActivity {
    val intent = nextStarted()!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** The app launched as the launcher does; returns the splash. */
fun StandIns.launch(): FragmentActivity {
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(launcher) as Class<FragmentActivity>
    return Robolectric.buildActivity(type, intent.setClassName(app, launcher)).setup().get()
}

/** The first start: the splash, the walkthrough skipped, then the onboarding welcome. */
fun StandIns.welcome(): FragmentActivity {
    launch()
    val walkthrough = follow()
    walkthrough.findViewById<TextView>(R.id.skip_button).performClick()
    return follow()
}

/** The welcome's button, then the login screen (its fragment). */
fun StandIns.loginScreen(): Pair<FragmentActivity, LoginFragment> {
    welcome().findViewById<TextView>(R.id.button).performClick()
    val activity = follow()
    return activity to shown(activity).filterIsInstance<LoginFragment>().single()
}

/** A login by mail from the first start; returns the station selector it opens. */
fun StandIns.logIn(mail: String, password: String): FragmentActivity {
    val (activity, login) = loginScreen()
    login.binding!!.apply {
        mailField.binding.editText.setText(mail)
        passwordField.binding.editText.setText(password)
        loginButton.performClick()
    }
    runUntil { activity.isFinishing }
    return follow()
}

/** The system's answer to the permission request [activity] made last: denied. */
fun StandIns.denyPermissions(activity: FragmentActivity) {
    val request = shadowOf(activity).lastRequestedPermission
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    idle()
}

/** The station choice after a login by mail, location denied: the selector's activity and screen. */
fun StandIns.stationChoice(): Pair<FragmentActivity, RadioStationSelectorFragment> {
    val activity = logIn("oyente@radio.example", "escucha123")
    screen<LocationFragment>(activity).binding!!.positiveButton.performClick()
    idle()
    denyPermissions(activity)
    return activity to screen(activity)
}

/** A tap on the row of [list] that shows [text]. */
fun StandIns.tapRow(list: RecyclerView, text: String) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    (0 until list.childCount).map { list.getChildAt(it) }
        .single { row -> row.findViewById<TextView>(R.id.station_name)?.text == text }.performClick()
    idle()
}

/** The date picker on screen set to [year], [month] (from 0), [day] and accepted. */
fun pickDate(year: Int, month: Int, day: Int) = (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
    updateDate(year, month, day)
    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** A tap on the link [link] inside [view]'s text. */
fun tapLink(view: TextView, link: String) {
    val text = view.text as Spanned
    val start = text.indexOf(link)
    text.getSpans(start, start + link.length, ClickableSpan::class.java).single().onClick(view)
}

/** The one fragment of type [T] that [activity] shows. */
inline fun <reified T : Fragment> StandIns.screen(activity: FragmentActivity): T = shown(activity).filterIsInstance<T>().single()

/** A finger on [view] where its laid-out window shows it: down and up at its centre, on the window's root. */
fun fingerTap(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
}
