package app.image

import android.content.Context
import coil.Coil
import coil.ImageLoader

/**
 * Gives the app's shared Coil image loader for a context.
 */
object ImageLoaderProvider {
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)

    fun imageLoader(context: Context): ImageLoader = get(context)
}
