package app.galnovia

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The rect's top is at -radius, so its upper rounded corners fall outside the view and only the
 * bottom corners show rounded.
 */
class TopRoundOutline(
        val radius: Int
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, -radius, view.width, view.height, radius.toFloat())
    }
}
