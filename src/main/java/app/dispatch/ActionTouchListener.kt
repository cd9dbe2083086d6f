/*
 * Handles touches for three unrelated views, with kind choosing the branch and target cast to that
 * branch's type. Kind 0 closes an MRAID overlay on the first press, kind 1 pins every later point
 * of a gesture to the x where it began, and any other kind turns short taps on an ad web view into
 * debounced ad clicks. Only kind 0 consumes the touch; the other branches return false, so the
 * view's own handling still gets the event, altered in place when kind is 1.
 */
package app.dispatch

import adview.BaseAdView
import adviews.AdWebView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref
import sdklog.SdkLogger
import sdklogtype.LogLevel
import sdklogtype.LogType
import java.util.Date

class ActionTouchListener(val target: Any?, val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                val controller = target as MraidController
                // event is assumed non-null; only ACTION_DOWN closes the overlay, but every event
                // is consumed.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    controller.evaluateScript("window.mraid.close();")
                    (v.parent as ViewGroup).removeView(v)
                    // The view is detached from its parent and then dropped from the controller,
                    // so the closed view is no longer referenced there.
                    controller.closeView = null
                }
                return true
            }
            1 -> {
                val downXValue = target as Ref.FloatRef

                // performClick runs for every event, not just ACTION_UP.
                v.performClick()

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> downXValue.element = event!!.x //Ponemos el DOWN en "x"
                    // Example: a press at x 120 followed by a move at x 180 is rewritten to x 120,
                    // so handlers after this one never see horizontal movement.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_MOVE -> event!!.setLocation(
                        downXValue.element,
                        event.y
                    ) //Si es UP, CANCEL o MOVE, le ponemos la x del DOWN
                }

                return false
            }
            else -> {
                val loader: BaseAdView = target as AdWebView
                if (!loader.touchDisabled) {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> loader.lastTouchDownTime = Date().time
                        MotionEvent.ACTION_UP -> {
                            val currentTimestamp = Date().time
                            // Clicks within a second of the last click are ignored.
                            if (currentTimestamp - loader.lastClickTime >= 1000L) {
                                // Example: press at 10 000 ms and release at 10 300 ms gives 300,
                                // under 500, so it counts as a click; a release at 10 800 after
                                // that click is only 500 ms on and is ignored.
                                if (currentTimestamp - loader.lastTouchDownTime < 500L) {
                                    loader.lastClickTime = currentTimestamp
                                    if (loader.mraidHandler != null) {
                                        loader.mraidHandler!!.handleAdClick()
                                    } else {
                                        SdkLogger.log(
                                            LogLevel.FATAL,
                                            LogType.LOG,
                                            "Null controller instance onAdClick callback",
                                            null
                                        )
                                    }
                                }
                                // The press time is reset after each release that passes the
                                // debounce, whether or not it counted as a click, so a release
                                // with no new press measures against 0 and never clicks.
                                loader.lastTouchDownTime = 0L
                            }
                        }
                    }
                }
                return false
            }
        }
    }
}
