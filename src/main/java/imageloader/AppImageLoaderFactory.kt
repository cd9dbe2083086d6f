package imageloader

import android.content.Context
import app.di.fileClient
import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * Builds the app's one Coil image loader, on the application context and the app's file client
 * (redirected as the APIs are), the first time an image is loaded.
 */
class AppImageLoaderFactory(private val context: Context) : ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(context.applicationContext).okHttpClient(fileClient).build()
}
