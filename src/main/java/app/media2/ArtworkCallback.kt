/*
 * Receives the result of a Coil image load and puts it into the media session as album art. The
 * start, error and success callbacks each clear the pending artworkTarget on the
 * MediaSessionCallback. Only success copies the current metadata, replaces its art bitmap and then
 * runs onComplete.
 */
package app.media2

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import coil.target.Target
import app.zipline.bridge.DelegatingThunk

class ArtworkCallback(
    val callback: MediaSessionCallback,
    val onComplete: DelegatingThunk
) : Target {

    override fun onError(error: Drawable?) {
        callback.artworkTarget = null
    }

    override fun onStart(placeholder: Drawable?) {
        callback.artworkTarget = null
    }

    /**
     * A drawable that is not a BitmapDrawable stores a null album-art bitmap.
     */
    override fun onSuccess(result: Drawable) {
        callback.artworkTarget = null
        val session = callback.session
        // Keep the current metadata and only replace the album art.
        session.setMetadata(
            MediaMetadataCompat.Builder(session.controller.metadata)
                .putBitmap(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    (result as? BitmapDrawable)?.bitmap
                )
                .build()
        )
        // Runs only after the new metadata has been set on the session.
        onComplete.invoke()
    }
}
