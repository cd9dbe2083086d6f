package app.galnovia

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The rect's bottom is at height + radius, so its lower rounded corners fall outside the view and
 * only the top corners show rounded.
 */
class TopRoundOutline(
        val radius: Int
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
    }
}
