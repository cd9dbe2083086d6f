// Stand-in for Coil's entry point under its shrunk name.
package G2

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * The shrunk name the list adapters give to Coil's entry point: `a(context)` hands back the app's
 * shared image loader.
 */
object a_2 {
    fun a(context: Context): Loader = Loader(Coil.imageLoader(context))

    /**
     * Coil's ImageLoader in the form its callers use: `a(request)` queues the request.
     */
    class Loader(val imageLoader: ImageLoader) {
        fun a(request: ImageRequest): Disposable = imageLoader.enqueue(request)
    }
}
