package app.media

/**
 * Marks an activity that hosts the player: PlaybackLifecycleCallbacks connects a media controller
 * and browser for each one while it is started.
 */
interface PlaybackActivity
