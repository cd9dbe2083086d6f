/*
 * Queues podcast and streaming items on the player and ties each podcast to a remote listening
 * history for resuming and progress. playItems either resumes when the requested run of items
 * already matches the queue, or tags every item with the user id and podcast ad query parameters
 * and hands the whole list to the dispatcher. Starting a podcast reads its saved history and
 * either seeks to the stored position or creates a new history document, while
 * updateListenDocument writes progress back. A background collector keeps each queued podcast's
 * local file URL in step with the downloaded audio. The preferences manager and query map live in
 * the companion, so every instance shares them.
 */
package app.player3

import support.AdRequestSupport
import analytics2.AnalyticsManager
import app.download2.DownloadManagerProvider
import app.repository.UserIdRepository
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import io.didomi.sdk.Didomi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import galrerel.GalrerelTracker
import app.player6.PlayerEventDispatcher
import userpreferences.RemoteUserPreferencesManager
import android.content.Context

class PlayerProvider(
    val player: PlayerEventDispatcher,
    val analyticsManager: AnalyticsManager,
    private val downloadRepository: DownloadManagerProvider,
    val userIdRepository: UserIdRepository,
    val galrerelTracker: GalrerelTracker,
    private val context: Context,
) : CoroutineScope {
    /**
     * SupervisorJob keeps one failed history or download job from cancelling the others, and
     * Dispatchers.IO runs the network and storage work off the main thread.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
    var currentItem: Pair<SERPlayerItemEntity, Class<SERPlayerStateEntity>>? = null
    var currentIndex: Int = -1
    var playlist: List<SERPlayerItemEntity> = emptyList()
    var hasRestored: Boolean = false

    init {
        // The manager is stored in the companion, so each new instance replaces the one all
        // instances use; calling a history method before any instance exists throws because the
        // property is lateinit.
        _userPreferencesManager = RemoteUserPreferencesManager(
            context,
            context.getString(2131952403),
            context.getString(2131952727),
        )

        // On each emission of the downloaded list, every queued podcast whose itemId matches a
        // download's audioId gets that file's localUrl, and every other podcast gets an empty
        // localUrl; non-podcast items are skipped by the safe cast.
        launch {
            downloadRepository.downloadManager.observeDownloadedAudio().collect(
                { downloads: List<AudioEntity> ->
                    playlist.forEach { track ->
                        when (
                            val localAudio = downloads.find {
                                it.audioId == track.itemId
                            }
                        ) {
                            null -> (track as? SERPlayerItemEntity.Podcast)?.url?.localUrl = ""
                            else -> (track as? SERPlayerItemEntity.Podcast)?.url?.localUrl = localAudio.localUrl
                        }
                    }
                },
            )
        }
    }

    /** The dispatcher that hands the player's commands to the media session. */
    val dataSource: PlayerEventDispatcher get() = player

    var currentPodcast: SERPlayerItemEntity.Podcast? = null
    /**
     * Reset to 0 at each podcast start and set, in milliseconds, only when a saved position is
     * restored.
     */
    var resumePositionMs: Long = 0L
    var lastUpdateTimeMs: Long = Long.MAX_VALUE
    var lastSavedPositionMs: Long = 0L

    /**
     * startIndex must be a valid index into items, since items[startIndex] is read on both paths.
     */
    fun playItems(startIndex: Int, items: List<SERPlayerItemEntity>) {
        // A null currentItem also passes this check, and then mix stays -1 unless a queued item
        // matches it.
        if (currentItem?.first !is SERPlayerItemEntity.Streaming) {
            val mix = playlist.indexOfFirst { serItem ->
                serItem.itemId == currentItem?.first?.itemId
            }

            var sameItems = true

            for (i in startIndex until items.size) {
                // Aligns the request with the queue around the current item: with startIndex 2 and
                // mix 5, items[2] is checked against playlist[5] and items[3] against playlist[6],
                // and any mismatch or position past the queue's end forces a full reload.
                if (items[i].itemId != playlist.getOrNull(mix - startIndex + i)?.itemId) {
                    sameItems = false
                    break
                }
            }

            // The requested items are already queued, so playback just resumes
            if (sameItems) {
                val item = items[startIndex]
                if (item is SERPlayerItemEntity.Podcast) {
                    capitalizeAudiosRequest(item)
                }

                // With no active manager or controller nothing is sent, yet the method still
                // returns without replacing the queue.
                player.session.activeManager?.mediaController?.let {
                    it.transportControls.play()
                }
                return
            }
        }

        // The new list becomes the queue that the download collector walks.
        playlist = items
        items.forEach { item ->
            when (item) {
                is SERPlayerItemEntity.Streaming -> {
                    (item as SERPlayerItemEntity.Streaming).uid = userIdRepository.getUserId()
                }
                is SERPlayerItemEntity.Podcast -> {
                    (item as SERPlayerItemEntity.Podcast).also { podcast ->
                        podcast.uid = userIdRepository.getUserId()
                        // This assigns the shared companion map itself, so every podcast's params
                        // and the store keys written below refer to that same map.
                        podcast.url.params = defaultQueryParams
                        val params = podcast.url.params
                        params["store-url"] =
                            "https://play.google.com/store/apps/details?id=${context.packageName}"
                        params["store-id"] = context.packageName
                        params["bundle-id"] = context.packageName
                        // The lsid value comes from AdRequestSupport for this context.
                        params["lsid"] = AdRequestSupport.getLsid(context)
                    }
                }
            }
        }
        val item = items[startIndex]
        if (item is SERPlayerItemEntity.Podcast) {
            capitalizeAudiosRequest(item)
        }

        // Pass the entire list to play
        player.playItem(startIndex, items)
    }

    /**
     * Clears the resume position at once, then, only when hasListenData passes, fetches the
     * history in the background: an unfinished entry with a creationDate makes the player seek,
     * and otherwise a new listening document is added.
     */
    private fun capitalizeAudiosRequest(podcast: SERPlayerItemEntity.Podcast) {
        val uid = userIdRepository.getUserId()

        resumePositionMs = 0L

        if (hasListenData(podcast, uid)) {
            launch {
                val document = _userPreferencesManager
                    .getListeningDocument(uid, podcast.id, podcast.m2account)

                val lastListening = document?.listeningHistory
                    ?.let {
                        it.lastOrNull()
                    }

                // Resume from the saved position unless the audio was already fully played
                if (lastListening != null && lastListening.creationDate != null && lastListening.fullPlayed != true) {
                    // timePlayed is stored in seconds, so 95 becomes a seek to 95000 ms; a missing
                    // value seeks to 0.
                    resumePositionMs = (lastListening.timePlayed?.toLong() ?: 0) * 1000
                    player.seek(resumePositionMs)
                } else {
                    addListenDocument(podcast)
                }
            }
        }
    }

    /**
     * Builds a fresh, not-fully-played document for this user and audio and adds it remotely, only
     * when all ids are present.
     */
    private fun addListenDocument(podcast: SERPlayerItemEntity.Podcast) {
        val lastUid = userIdRepository.getUserId()

        if (hasListenData(podcast, lastUid)) {
            launch {
                val adddedDocument = _userPreferencesManager.remotePreferences.documentMapper.generateUserDocument(
                    uidStr = lastUid,
                    fullPlayerBool = false,
                    idMiviRiaStr = podcast.idMiviRia,
                    idrefStr = podcast.id,
                    m2accountStr = podcast.m2account,
                )

                _userPreferencesManager.addListening(
                    document = adddedDocument,
                    podcastId = podcast.idMiviRia,
                    audioId = podcast.id,
                    m2account = podcast.m2account,
                )
            }
        }
    }

    /**
     * Reads the current document to keep its creationDate, then writes a new document with the
     * position converted to seconds and a fully-played flag.
     */
    fun updateListenDocument(podcast: SERPlayerItemEntity.Podcast, position: Int) {
        val uid = userIdRepository.getUserId()
        if (hasListenData(podcast, uid)) {
            launch {
                val document = _userPreferencesManager
                    .getListeningDocument(uid, podcast.id, podcast.m2account)

                val lastListening = document
                    ?.listeningHistory
                    ?.let {
                        it.firstOrNull()
                    }

                val creationDate = lastListening?.creationDate
                // With duration 600000 and position 595000 the gap is 5000, so the audio counts as
                // fully played; a duration that does not parse counts as 0, which makes any
                // non-negative position count as fully played.
                val fullPlayed = (podcast.duration.toIntOrNull() ?: 0) - position < 10000 // 10 seconds
                // Integer division drops the remainder: 95400 ms gives 95 seconds.
                val timePlayed = position / 1000L
                val updatedDocument = _userPreferencesManager.remotePreferences.documentMapper.generateUserDocument(
                    creationDate,
                    uid,
                    fullPlayed,
                    timePlayed,
                    podcast.idMiviRia,
                    podcast.id,
                    podcast.m2account,
                )

                _userPreferencesManager.updateListening(
                    document = updatedDocument,
                    podcastId = podcast.idMiviRia,
                    audioId = podcast.id,
                    m2account = podcast.m2account,
                )
            }
        }
    }

    /**
     * All four ids must be non-empty; otherwise every history read and write is skipped.
     */
    private fun hasListenData(
        podcast: SERPlayerItemEntity.Podcast,
        uid: String,
    ) = uid.isNotEmpty() &&
        podcast.id.isNotEmpty() &&
        podcast.m2account.isNotEmpty() &&
        podcast.idMiviRia.isNotEmpty()

    companion object {
        // Shared by all podcasts and instances, and changed later by the consent callbacks.
        private val defaultQueryParams: HashMap<String, String>
        private lateinit var _userPreferencesManager: RemoteUserPreferencesManager

        // Runs once, when the class is first used. The map starts with gdpr 0 and an empty
        // consent string, and each onReady callback writes its value into the map when it fires.
        init {
            var gdpr = 0
            var gdprConsent = ""
            defaultQueryParams = hashMapOf(
                "dist" to "exampleco-app-tod",
                "gdpr" to gdpr.toString(),
                "gdpr_consent" to gdprConsent,
            )
            Didomi.getInstance().onReady {
                gdpr = if (Didomi.getInstance().isConsentRequired()) 1 else 0
                defaultQueryParams["gdpr"] = gdpr.toString()
            }
            Didomi.getInstance().onReady {
                gdprConsent = Didomi.getInstance().userStatus.consentString
                defaultQueryParams["gdpr_consent"] = gdprConsent
            }
        }
    }
}
