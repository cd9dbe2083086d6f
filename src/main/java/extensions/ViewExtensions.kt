package extensions

import android.view.View
import android.view.ViewGroup

/**
 * Lets this view and everything inside it take touches, or not: a hidden or fading player must
 * not catch taps meant for the screen under it.
 */
fun View.setInteractive(interactive: Boolean) {
    isEnabled = interactive
    isClickable = interactive
    if (this is ViewGroup) {
        for (index in 0 until childCount) {
            getChildAt(index).setInteractive(interactive)
        }
    }
}
