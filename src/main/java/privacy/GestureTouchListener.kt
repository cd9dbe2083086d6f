package privacy

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import widget.ArrayDialogAction

/**
 * Touch listener whose behaviour depends on [mode]: mode 0 keeps the x coordinate of the
 * touch-down event held in [state], any other mode forwards taps to the [ArrayDialogAction] in [state].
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
        else -> {
            val action = state as ArrayDialogAction
            // Modes other than 0 require a non-null event.
            if (event!!.action == MotionEvent.ACTION_UP) {
                // A tap more than 300 ms after the previous one is not a double tap
                val elapsed = SystemClock.uptimeMillis() - action.lastTapTime
                // A negative gap or one over 300 ms clears doubleTap. For example, a tap 250 ms
                // after the last one keeps it true.
                if (elapsed !in 0L..300L) {
                    action.doubleTap = false
                }

                action.handleTap()

                // Set after handling, so the next tap within 300 ms is treated as a double tap.
                action.doubleTap = true

                action.lastTapTime = SystemClock.uptimeMillis()
            }

            false // Allow default touch behavior
        }
    }
}
