package search

import android.widget.ImageView
import android.widget.TextView
import ui.binding.InfoBinding

/*
 * The views of a plain programme row in the search results, which is laid out by the shared info
 * layout (InfoBinding): its image is the info icon and the programme name goes in the description.
 */

/** The programme's image. */
val InfoBinding.firstView: ImageView
    get() = icon as ImageView

/** The programme's name. */
val InfoBinding.secondView: TextView
    get() = description as TextView
