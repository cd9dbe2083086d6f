package privacy

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Touch listener whose behaviour depends on [mode]: mode 0 keeps the x coordinate of the
 * touch-down event held in [state] (a Ref.FloatRef), so a web view scrolls only vertically.
 */
class GestureTouchListener(
    private val state: Any,
    private val mode: Int
) : View.OnTouchListener {

    /**
     * Both modes return false, so the view's own handling still receives every event.
     */
    override fun onTouch(view: View, event: MotionEvent?): Boolean = when (mode) {
        0 -> {
            val touchDownX = state as Ref.FloatRef

            // performClick fires on every event in mode 0, not only on taps.
            view.performClick()

            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The down x is saved here and reused for every later event of the
                        // gesture.
                        touchDownX.element = event.x
                    }
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        // Keep the x coordinate of ACTION_DOWN so that no horizontal scroll happens
                        event.setLocation(touchDownX.element, event.y)
                    }
                }
            }

            false
        }
        // Only mode 0 is defined; any other mode lets the event through untouched.
        else -> {
            false // Allow default touch behavior
        }
    }
}
