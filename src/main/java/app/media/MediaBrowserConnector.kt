/*
 * Creates a MediaBrowserCompat aimed at SERPlayerService for one activity, and keeps it beside the
 * controller callback and lifecycle callbacks it was built with. Construction only builds the
 * browser. PlaybackLifecycleCallbacks connects it on start and disconnects it on stop.
 */
package app.media

import android.app.Activity
import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.nordetor.serplayer.service.SERPlayerService

class MediaBrowserConnector(
    @JvmField val activity: Activity,
    @JvmField val mediaControllerCallback: MediaControllerCompat.Callback
) {
    @JvmField
    var callback: PlaybackLifecycleCallbacks? = null
    @JvmField
    val browser = MediaBrowserCompat(
        activity,
        ComponentName(activity, SERPlayerService::class.java),
        MediaConnectionCallback(this),
        null
    )

    /** The controller attached to the activity once the browser connected, else null. */
    fun getMediaController(): MediaControllerCompat? = MediaControllerCompat.getMediaController(activity)
}
