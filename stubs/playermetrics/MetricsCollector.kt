// Stand-in for the media player's platform metrics collector (media3 MediaMetricsListener).
package playermetrics

import android.media.metrics.PlaybackSession

/** Reports the player's metrics to the platform's playback session. */
class MetricsCollector(val playbackSession: PlaybackSession)
