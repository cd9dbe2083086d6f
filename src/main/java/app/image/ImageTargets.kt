package app.image

import android.widget.ImageView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Loads a prepared image request into a view: the request gets the view as its target and is
 * queued on the loader. Callers fill the request's data first.
 */
object ImageTargets {
    fun enqueueInto(builder: ImageRequest.Builder, imageView: ImageView, loader: ImageLoader): Disposable =
        loader.enqueue(builder.target(imageView).build())

    fun bindImageView(builder: ImageRequest.Builder, imageView: ImageView, loader: ImageLoader): Disposable =
        enqueueInto(builder, imageView, loader)
}
