package app.podcast.url

import android.os.Bundle

/**
 * The pre-roll answer for a podcast: the ad data the Triton ad loader returned ([extras]), the URL
 * to play (the ad stitched before the episode) and the impression URLs to confirm once it plays.
 */
data class PodcastUrlResult(
    val extras: Bundle,
    val url: String,
    val todUrls: List<String>,
)
