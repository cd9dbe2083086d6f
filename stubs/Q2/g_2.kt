// Stand-in for Coil's image request under its shrunk name.
package Q2

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/**
 * The shrunk name the list adapters give to Coil's image request.
 */
object g_2 {
    /**
     * Coil's ImageRequest.Builder in the form its callers use: `c` is the data to load (a URL),
     * `b(view)` sets the target view and `a()` builds the request.
     */
    class a_2(private val context: Context) {
        var c: Any? = null
        private var target: ImageView? = null

        fun b(imageView: ImageView): a_2 {
            target = imageView
            return this
        }

        fun a(): ImageRequest {
            val builder = ImageRequest.Builder(context).data(c)
            target?.let { builder.target(it) }
            return builder.build()
        }
    }
}
