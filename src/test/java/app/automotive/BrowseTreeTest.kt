package app.automotive

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.ads.cues.BasePlayer
import app.playback.PlaybackQueue
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import com.nordetor.serplayer.service.SERPlayerService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.StandIns

/**
 * Android Auto's jobs on the player service, called the way a car's media browser calls them: it
 * binds the service declared in the manifest, subscribes to the browse tree's nodes, and plays a
 * media id of the tree through the session's transport controls.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTreeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val standIns = StandIns()
    private val CAR_HOST = "com.example.carhost"

    @After
    fun stop() {
        PlaybackQueue.items = emptyList()
        PlaybackQueue.currentIndex = 0
    }

    private fun idle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** The service started by the host, and a car's browser connected to it. */
    private fun carBrowser(): Pair<SERPlayerService, MediaBrowserCompat> {
        val service = Robolectric.buildService(SERPlayerService::class.java).create().get()
        val component = ComponentName(app, SERPlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // The car's media host asks for the root (the app's own screens connect as the app's package).
        service.onGetRoot(CAR_HOST, android.os.Process.myUid(), null)
        val browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        repeat(20) { if (!browser.isConnected) idle() }
        assertTrue(browser.isConnected)
        return service to browser
    }

    /** The children of [parentId] the car gets, once they satisfy [ready] (or the last ones sent). */
    private fun children(browser: MediaBrowserCompat, parentId: String, ready: (List<MediaBrowserCompat.MediaItem>) -> Boolean):
        List<MediaBrowserCompat.MediaItem> {
        var latest: List<MediaBrowserCompat.MediaItem>? = null
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                latest = children
            }
        })
        repeat(120) { latest?.let { if (ready(it)) return it }; idle() }
        return latest.orEmpty()
    }

    @Test
    fun carBrowsesStationsAndPodcastsFromTheServer() {
        val (_, browser) = carBrowser()
        assertEquals(BrowseTree.ROOT, browser.root)
        val root = children(browser, BrowseTree.ROOT) { it.size == 2 }
        assertEquals(listOf(BrowseTree.HOME, BrowseTree.FAVORITE_STATIONS), root.map { it.mediaId })
        assertTrue(root.all { it.isBrowsable })

        val stations = children(browser, BrowseTree.FAVORITE_STATIONS) { it.isNotEmpty() }
        assertTrue("$stations", stations.isNotEmpty() && stations.all { it.isPlayable })
        val podcasts = children(browser, BrowseTree.HOME) { it.isNotEmpty() }
        assertTrue("$podcasts", podcasts.isNotEmpty() && podcasts.all { it.isPlayable && it.description.iconUri != null })
    }

    @Test
    fun aStoppedServiceNoLongerFollowsTheNetworkOrTheStations() {
        val (service, _) = carBrowser()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        repeat(20) { if (connectivity.networkCallbacks.isEmpty()) idle() }
        val followed = connectivity.networkCallbacks.size
        assertTrue(followed > 0)
        service.onDestroy()
        idle()
        assertEquals(followed - 1, connectivity.networkCallbacks.size)
        assertFalse(service.networkMonitor.value.networkStatus.hasObservers())
        assertFalse(service.stationsManager.value.selectedStation.hasObservers())
    }

    @Test
    fun offlineCarGetsTheNoConnectionItem() {
        // The device has no network when the car connects.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val (_, browser) = carBrowser()
        for (node in listOf(BrowseTree.HOME, BrowseTree.FAVORITE_STATIONS)) {
            val items = children(browser, node) { it.singleOrNull()?.mediaId == "NO_CONNECTION" }
            assertEquals(listOf("NO_CONNECTION"), items.map { it.mediaId })
        }
    }

    @Test
    fun carPlaysAnEpisodeThenAStationOfTheTreeWithTheirArt() {
        val (service, browser) = carBrowser()
        val station = children(browser, BrowseTree.FAVORITE_STATIONS) { it.isNotEmpty() }.first()
        // The episodes' covers come through the album art provider once they are in the cache.
        val episode = children(browser, BrowseTree.HOME) { it.isNotEmpty() && it.all { i -> i.description.iconUri.toString().startsWith("content://") } }.first()
        // (The stream is left open: closing it under Robolectric needs java.io opened to it.)
        assertTrue(app.contentResolver.openInputStream(episode.description.iconUri!!)!!.readBytes().isNotEmpty())
        assertTrue(station.description.iconUri.toString().startsWith("android.resource://"))
        // Robolectric's MediaController does not reach the session, so the call is handed to the
        // session's callback as the framework hands a controller's playFromMediaId (extras optional).
        val session = service.mediaSessionManager
        val players = listOf(episode, station).map { item ->
            session.onPlayFromMediaId(item.mediaId!!, null)
            repeat(20) { if (service.tritonManager.player?.state != BasePlayer.STATE_PLAYING || service.currentItemId != item.mediaId) idle() }
            assertEquals(item.mediaId, service.currentItemId)
            assertEquals(item.description.title, PlaybackQueue.items[PlaybackQueue.currentIndex].itemTitle)
            assertEquals(BasePlayer.STATE_PLAYING, service.tritonManager.player!!.state)
            service.tritonManager.player!!
        }
        // The station plays its mount, and the episode's player is let go.
        assertTrue(players[1].getSettings().getString("station_mount")!!.isNotEmpty())
        assertEquals(BasePlayer.STATE_RELEASED, players[0].state)
    }

    @Test
    fun itemsGoUnderTheirNodeWithTheirArt() {
        val station = SERPlayerItemEntity.Streaming(
            id = "013000", title = "SER Madrid", artist = "105.4 FM", album = "STATIONS",
            coverUrl = "https://img.example/madrid.png", signals = emptyList(), radioStationName = "SER Madrid"
        )
        val episode = SERPlayerItemEntity.Podcast(
            id = "900102", title = "Tertulia", album = "", coverUrl = "https://img.example/900102.png",
            url = SERPlayerPodcastUrlEntity("https://audio.example/900102.mp3"), radioStationName = "SER Madrid"
        )
        val alertai = episode.copy(id = "900200", album = "4")
        for (altIcons in listOf(false, true)) {
            val tree = BrowseTree(app, listOf(station, episode, alertai), altIcons, false)
            // A station shows a bundled drawable, never its cover.
            val stationItem = tree.mediaIdToChildren[BrowseTree.FAVORITE_STATIONS]!!.single()
            assertEquals("013000", stationItem.mediaId)
            val drawable = if (altIcons) "ic_stations_circle_image" else "ic_bt_stations"
            assertTrue(stationItem.description.iconUri.toString().endsWith("/drawable/$drawable"))
            // Episodes keep the server's cover, the station as subtitle and a group title hint.
            val home = tree.mediaIdToChildren[BrowseTree.HOME]!!
            assertEquals(listOf("900102", "900200"), home.map { it.mediaId })
            assertEquals(listOf(episode.coverUrl, episode.coverUrl), home.map { it.description.iconUri.toString() })
            assertTrue(home.all { it.isPlayable && it.description.subtitle == "SER Madrid" })
            assertTrue(home.all { it.description.extras!!.getString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT") != null })
        }
        // Nothing from the server: the two nodes stay empty, and the root still lists them.
        val empty = BrowseTree(app, emptyList(), false, false)
        assertEquals(listOf(0, 0, 2), listOf(BrowseTree.HOME, BrowseTree.FAVORITE_STATIONS, BrowseTree.ROOT).map { empty.mediaIdToChildren[it]!!.size })
    }
}
