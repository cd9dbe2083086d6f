// Stand-in for the shrunk image-target loader the news lists call, handed on to the app's ImageTargets.
package A4

import android.widget.ImageView
import app.image.ImageTargets

/**
 * The shrunk name under which the news lists load an image request into a view; it hands on to
 * ImageTargets.
 */
object e_2 {
    fun p(builder: Q2.g_2.a_2, imageView: ImageView, loader: G2.a_2.Loader) =
        ImageTargets.enqueueInto(builder, imageView, loader)
}
