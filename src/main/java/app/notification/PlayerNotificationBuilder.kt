/*
 * Builds the player service's media notification and posts it as the foreground notification. The
 * notification draws on the media session's current metadata and playback state, and on
 * PlaybackQueue for the icon choice and the queue size. The constructor makes sure the default
 * notification channel exists on Android O and later, then posts once. Every later
 * showNotification call rebuilds the whole notification from scratch and reposts it under the same
 * foreground id, which replaces the previous one. All buttons, the swipe-away and the cancel
 * button send media-button pending intents built by MediaButtonReceiver, rather than calling the
 * session directly.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.media2.MediaSessionCallback
import channel.NotificationChannels
import com.nordetor.serplayer.R
import com.nordetor.serplayer.service.SERPlayerService
import errors.ErrorLog
import app.playback.PlaybackQueue
import java.util.Locale

/**
 * Constructing this class posts the notification at once, so the session should already be set up
 * when it is created.
 */
class PlayerNotificationBuilder(private val service: SERPlayerService, private val mediaSession: MediaSessionCallback) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is looked up by the same string resource later given to
            // NotificationCompat.Builder, so the two ids must stay identical or posting would
            // target a missing channel.
            if (notificationManager.getNotificationChannel(service.getString(R.string.NotificationChannel_default)) == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannels.create(
                        service.getString(R.string.NotificationChannel_default),
                        service.getString(R.string.NotificationChannel_description)
                    )
                )
            }
        }

        // Called after channel creation so that the first post on O and later already has its
        // channel.
        showNotification()
    }

    @SuppressLint("RestrictedApi")
    fun showNotification() {
        // The controller may be null; then metadata is null, the fallback description is used,
        // there is no content intent, and the first button shows the play icon.
        val controller = mediaSession.session.controller
        val metadata = controller?.metadata

        // Without metadata, fall back to the app name and the default logo
        val description =
            if (metadata != null) metadata.description
            else MediaDescriptionCompat.Builder()
                .setTitle(service.getString(R.string.app_name))
                .setSubtitle("")
                .setDescription("")
                .setIconBitmap((ContextCompat.getDrawable(service, R.drawable.default_logo) as? BitmapDrawable)?.bitmap)
                .build()

        val builder = NotificationCompat.Builder(service, service.getString(R.string.NotificationChannel_default))
        builder.setContentTitle(description.title)
        builder.setContentText(description.subtitle)
        builder.setSubText(description.description)

        // If the metadata has no bitmap, the default logo is used instead; if that drawable is not
        // a BitmapDrawable, the safe cast yields null and no large icon is set.
        builder.setLargeIcon(
            description.iconBitmap
                ?: (ContextCompat.getDrawable(service, R.drawable.default_logo) as? BitmapDrawable)?.bitmap
        )
        builder.setContentIntent(controller?.sessionActivity)

        // Dismiss handler
        val pendingCancelNotification =
            MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)
        // Swiping the notification away sends ACTION_STOP, the same action as the MediaStyle
        // cancel button below.
        builder.setDeleteIntent(pendingCancelNotification)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Add an app icon
        builder.setSmallIcon(
            if (PlaybackQueue.useAlternateIcon) R.drawable.ic_noti_app_body
            else R.drawable.ic_noti_app
        )

        // Action index 0 shows a pause icon while the state is CONNECTING or PLAYING, otherwise a
        // play icon. Either way it sends a PLAY_PAUSE toggle under the play label.
        builder.addAction(

            NotificationCompat.Action(
                if (controller?.playbackState?.state == PlaybackStateCompat.STATE_CONNECTING || controller?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) R.drawable.ic_pause_notification else R.drawable.ic_play_notification,
                service.getString(R.string.exo_controls_play_description),
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY_PAUSE)
            )
        )
        // Action index 1; together with index 0 it forms the compact view set by
        // setShowActionsInCompactView(0, 1), so those two indices must stay first.
        builder.addAction(
            NotificationCompat.Action(
                R.drawable.ic_rewind_15_notification,
                service.getString(R.string.exo_controls_rewind_description),
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_REWIND)
            )
        )

        // Add previous and next buttons
        if (PlaybackQueue.items.size > 1) {
            // Skip buttons become indices 2 and 3 and appear only when the queue holds two or more
            // items. With a single item the notification has just play/pause and rewind.
            builder.addAction(
                NotificationCompat.Action(
                    R.drawable.ic_skip_prev_5m_notification,
                    service.getString(R.string.label_notification_previous),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                )
            )
            builder.addAction(
                NotificationCompat.Action(
                    R.drawable.ic_skip_next_5m_notification,
                    service.getString(R.string.label_notification_next),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                )
            )
        }

        if (Build.MANUFACTURER.lowercase(Locale.getDefault())
                .contains("huawei")) null else null

        // Take advantage of MediaStyle features
        builder.setStyle(
            MediaStyle()
                .setMediaSession(mediaSession.session.sessionToken)
                .setShowActionsInCompactView(0, 1)
                .setCancelButtonIntent(
                    MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)
                )
        )

        // On S and later a ForegroundServiceStartNotAllowedException is caught and logged. The
        // method then returns normally without posting anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Starting in the foreground may be refused from the background on Android 12+
            try {
                // The id comes from a resource and is the same on every call, so each rebuild
                // replaces the existing foreground notification.
                service.startForeground(
                    service.resources.getInteger(R.integer.notification_player_id),
                    builder.build()
                )
            } catch (e: ForegroundServiceStartNotAllowedException) {
                ErrorLog.log(e)
            }
        } else {
            service.startForeground(
                service.resources.getInteger(R.integer.notification_player_id),
                builder.build()
            )
        }
    }
}
