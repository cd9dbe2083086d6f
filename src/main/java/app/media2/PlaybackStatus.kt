package app.media2

/** What the media session offers: STOPPED offers stop and play/pause, PLAYING also seek and skip. */
enum class PlaybackStatus { STOPPED, PLAYING }
