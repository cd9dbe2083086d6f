/*
 * Turns player state callbacks into a channel of SERStateEntity values and, on each callback,
 * drives analytics, the multimedia tracker and saved listening positions. observeState registers a
 * StateListener under the state list's lock, replays the current state once, and removes the
 * listener in awaitClose. StateListener keeps its memory on the provider: currentItem decides
 * whether a change is new, lastUpdateTimeMs paces tracker updates, lastSavedPositionMs paces
 * saves, and hasRestored, set by the ad observer, chooses between content and ad reporting.
 */
package app.player3

import ads.SwitchFunction
import analytics2.AnalyticsManager
import com.galrerel.compass.core.model.multimedia.Event
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.listeners.PlaybackStateListener
import app.playback.PlaybackQueue
import app.media.MediaControllerManager as PlayerSession

object StateObserverCoroutine {

    suspend fun ProducerScope<SERStateEntity>.observeState(
        callback: SwitchFunction,
        provider: PlayerProvider,
    ) {
        callback.invoke(this.channel)
        val stateListener = StateListener(this, provider)
        val player = provider.player
        synchronized(player.stateListeners) {
            player.stateListeners.add(stateListener)
            try {
                val session = player.session.activeManager
                if (session != null) {
                    // The current item is looked up in the queue by the "id" extra of the playback state.
                    val current = session.mediaController?.playbackState?.let { playbackState ->
                        PlaybackQueue.items.getOrNull(playbackState.extras?.getInt("id", -1) ?: -1)
                            ?.let { item -> Pair(PlayerSession.toStateEntity(playbackState), item) }
                    }
                    // A missing extras bundle or key falls back to -1, and getOrNull turns that or
                    // any out-of-range index into null, so no initial state is replayed.
                    current?.let { (state, item) ->
                        stateListener.onStateChanged(state, item, PlaybackQueue.items)
                    }
                }
            } catch (e: Exception) {
                // A failed initial read is ignored; the listener stays registered.
            }
        }

        // Suspends until the channel is closed or the producer cancelled; only then is the
        // listener detached, so callbacks keep arriving for the collector's whole lifetime.
        awaitClose {
            provider.player.removeStateListener(stateListener)
        }
    }

    class StateListener(
        private val scope: ProducerScope<SERStateEntity>,
        private val provider: PlayerProvider,
    ) : PlaybackStateListener {

        /**
         * Each call emits, records the podcast, handles a changed item-or-state transition, then
         * applies the 5-second tracker update and the 10-second position save.
         */
        override fun onStateChanged(
            entity: SERPlayerStateEntity,
            entity1: SERPlayerItemEntity,
            list: List<SERPlayerItemEntity>,
        ) {
            // The tracking below runs whether or not this send succeeds, even after the channel is
            // closed.
            if (!scope.isClosedForSend) {
                scope.trySend(SERStateEntity(entity, entity1, list))
            }
            val currentItem = entity1 as? SERPlayerItemEntity.Podcast
            // Overwritten on every callback, so a non-podcast item clears the current podcast to
            // null.
            provider.currentPodcast = currentItem
            val currentTimeMs = entity.getStatePosition()
            // Whole seconds, truncated: a position of 65_900 ms becomes 65.
            val currentTimeSeconds = (currentTimeMs / 1000).toInt()
            val now = System.currentTimeMillis()
            // A stopped state refers to the item that was last tracked, if any.
            val resolvedItem =
                (if (entity is SERPlayerStateEntity.Stopped) provider.currentItem?.first else null) ?: entity1
            // The key pairs the item with the state's runtime class, so Playing then Paused for
            // one item counts as a change, while repeated Playing callbacks for that item skip the
            // branch below and never repeat its reporting.
            val currentItemPair = Pair(resolvedItem as SERPlayerItemEntity, entity.javaClass)
            if (currentItemPair != provider.currentItem) {
                provider.currentItem = currentItemPair
                if (entity is SERPlayerStateEntity.Connecting) {
                    val itemId = entity1.itemId
                    val liveStreaming = entity1 is SERPlayerItemEntity.Streaming
                    val title = entity1.itemTitle
                    val artUrl = entity1.itemCoverUrl
                    val duration =
                        if (entity1.itemDuration.isNotEmpty()) {
                            // The duration text is divided by 1000: "183000" becomes 183, and an
                            // empty duration reports 0.
                            entity1.itemDuration.toInt() / 1000
                        } else {
                            0
                        }
                    val genre = entity1.sectionNameNormalized.ifEmpty { "html5" }
                    val podcastId = entity1.itemId
                    // An absent or non-numeric publication date becomes null through toLongOrNull.
                    val date = (entity1.itemExtras["publication_date"] as String?).orEmpty()
                    provider.galrerelTracker.trackMediaItem(
                        itemId = itemId,
                        isLive = liveStreaming,
                        title = title,
                        thumbnail = artUrl,
                        duration = duration,
                        isVideo = false,
                        playListId = genre,
                        providerId = podcastId,
                        publishedTimestamp = date.toLongOrNull(),
                    )
                    // PLAY is registered only if the tracker has a current item id; the timestamp
                    // starts the 5-second update clock.
                    provider.galrerelTracker.currentItemId?.let { galrerelItemId ->
                        provider.galrerelTracker.multimediaTracking.value.registerEvent(
                            galrerelItemId,
                            Event.PLAY,
                            currentTimeSeconds,
                        )
                    }
                    provider.lastUpdateTimeMs = now
                } else if (entity is SERPlayerStateEntity.Playing) {
                    // Playing again after a pause restarts the play event and the periodic clock.
                    if (provider.lastUpdateTimeMs == Long.MAX_VALUE) {
                        // Long.MAX_VALUE marks a clock stopped by Paused or Stopped, so only a
                        // resume after those re-registers PLAY; Playing right after Connecting
                        // keeps Connecting's clock.
                        provider.galrerelTracker.currentItemId?.let { id ->
                            provider.galrerelTracker.multimediaTracking.value.registerEvent(
                                id,
                                Event.PLAY,
                                currentTimeSeconds,
                            )
                        }
                        provider.lastUpdateTimeMs = now
                    }
                    // A streaming item reports a live start; a podcast while hasRestored is true,
                    // which the ad observer sets for a non-empty ad bundle, reports an ad start;
                    // any other podcast reports a content start.
                    if (entity1 is SERPlayerItemEntity.Streaming) {
                        provider.analyticsManager.trackAudioStart(
                            "triton_sdk",
                            entity1.itemId,
                            entity1.itemTitle,
                            entity1.itemDuration,
                            "directo",
                        )
                    } else if (currentItem != null && provider.hasRestored) {
                        provider.analyticsManager.trackAdStart(
                            "android_player",
                            "publicidad audio",
                            "",
                            "audio",
                        )
                    } else if (currentItem != null) {
                        provider.analyticsManager.trackAudioStart(
                            "android_player",
                            entity1.itemId,
                            entity1.itemTitle,
                            entity1.itemDuration,
                            "aod",
                        )
                        // The pending resume position is applied once: after seeking it is reset
                        // to 0, so later Playing transitions do not jump back.
                        val resumeMs = provider.resumePositionMs
                        if (resumeMs > 0) {
                            provider.player.seek(resumeMs)
                            provider.resumePositionMs = 0L
                        }
                    }
                } else if (entity is SERPlayerStateEntity.Paused) {
                    // Only podcast content, not ads, reports the pause and saves the paused
                    // position; the cast to Podcast holds because currentItem is non-null only for
                    // a podcast.
                    if (currentItem != null && !provider.hasRestored) {
                        val analytics = provider.analyticsManager
                        val itemId = entity1.itemId
                        val itemTitle = entity1.itemTitle
                        val itemDuration = entity1.itemDuration
                        val pauseTime = entity.position.toString()
                        analytics.trackAudioPause(itemId, itemTitle, itemDuration, pauseTime)
                        provider.updateListenDocument(
                            entity1 as SERPlayerItemEntity.Podcast,
                            entity.position.toInt(),
                        )
                    }
                    provider.galrerelTracker.currentItemId?.let { id ->
                        provider.galrerelTracker.multimediaTracking.value.registerEvent(
                            id,
                            Event.PAUSE,
                            currentTimeSeconds,
                        )
                    }
                    // Stops the periodic clock: now minus Long.MAX_VALUE is negative, so the
                    // 5-second check below cannot fire until Playing or Connecting resets it.
                    provider.lastUpdateTimeMs = Long.MAX_VALUE
                } else if (entity is SERPlayerStateEntity.Stopped) {
                    // Uses resolvedItem, so the end is attributed to the last tracked item; ad and
                    // content endings mirror the Playing branch.
                    if (resolvedItem is SERPlayerItemEntity.Streaming) {
                        provider.analyticsManager.trackAudioEnd(
                            playerName = "triton_sdk",
                            id = resolvedItem.itemId,
                            title = resolvedItem.itemTitle,
                            duration = resolvedItem.itemDuration,
                            reproduction = "directo",
                            tempPause = entity.position.toString(),
                        )
                    } else if (resolvedItem is SERPlayerItemEntity.Podcast && provider.hasRestored) {
                        provider.analyticsManager.trackAdEnd(
                            "android_player",
                            "publicidad audio",
                            "",
                            "audio",
                        )
                    } else if (resolvedItem is SERPlayerItemEntity.Podcast) {
                        provider.analyticsManager.trackAudioEnd(
                            playerName = "android_player",
                            id = resolvedItem.itemId,
                            title = resolvedItem.itemTitle,
                            duration = resolvedItem.itemDuration,
                            reproduction = "aod",
                            tempPause = entity.position.toString(),
                        )
                        val item = resolvedItem as SERPlayerItemEntity.Podcast
                        provider.updateListenDocument(item, (entity.position).toInt())
                    }

                    provider.galrerelTracker.currentItemId?.let { id ->
                        provider.galrerelTracker.multimediaTracking.value.registerEvent(
                            id,
                            Event.END,
                            currentTimeSeconds,
                        )
                    }
                    provider.lastUpdateTimeMs = Long.MAX_VALUE
                }
            }
            // Updates are paced by callbacks, not a timer: with the clock at 10_000 ms, a callback
            // at 15_001 registers UPDATE_CURRENT_TIME and restarts the clock at 15_001, while one
            // at 14_000 does nothing.
            if (now - provider.lastUpdateTimeMs > 5000) {
                provider.galrerelTracker.currentItemId?.let { id ->
                    provider.galrerelTracker.multimediaTracking.value.registerEvent(
                        id,
                        Event.UPDATE_CURRENT_TIME,
                        currentTimeSeconds,
                    )
                }
                provider.lastUpdateTimeMs = now
            }
            // The window restarts whenever it has elapsed, even if the conditions below fail, so
            // at most one save attempt happens per 10 seconds.
            if (now - provider.lastSavedPositionMs > 10_000L) {
                provider.lastSavedPositionMs = now
                val positionSec = currentTimeMs.div(1000).toInt()
                // Saves only podcast content that is playing and at least 2 seconds in; the
                // position is truncated to whole seconds and sent in milliseconds, so 12_345 ms is
                // saved as 12_000.
                if (positionSec > 1 && !provider.hasRestored && entity is SERPlayerStateEntity.Playing && entity1 is SERPlayerItemEntity.Podcast) {
                    provider.updateListenDocument(
                        entity1,
                        currentTimeMs.div(1000).toInt() * 1000,
                    )
                }
            }
        }
    }
}
