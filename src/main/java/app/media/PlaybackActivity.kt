package app.media

/**
 * Marks an activity that shows the player: PlaybackLifecycleCallbacks connects a media browser
 * and controller to each one while it is started.
 */
interface PlaybackActivity
