package channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the notification channels the app posts to (API 26 and up).
 */
object NotificationChannels {

    /**
     * A quiet channel named [id] with the given description: the player's notification shows
     * the playing item and its controls, with no sound.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, description: String): NotificationChannel =
        NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW).apply {
            this.description = description
            setShowBadge(false)
        }
}
