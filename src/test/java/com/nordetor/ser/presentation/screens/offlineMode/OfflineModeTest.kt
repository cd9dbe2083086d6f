package com.nordetor.ser.presentation.screens.offlineMode

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.download2.DownloadManagerProvider
import app.player2.QueueLoader
import app.podcast.list.DownloadViewHolder
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import app.download3.StartDownload
import app.media3.DownloadProgress
import app.media3.fromAudio
import audio.service.AudioItemsApi
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashActivity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import com.nordetor.serplayer.service.SERPlayerService
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.junit.Rule
import testsupport.StandIns

/**
 * The offline mode as the splash reaches it with no connection: the offline screen holds the
 * downloaded episodes (their files on disk), its player sheet hidden until one plays, a
 * connectivity broadcast with a network takes the user home, and its "Mis descargas" lists the
 * episode and plays it from its file.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineModeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val standIns = StandIns()

    @Before
    fun pointAtStandIns() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
    }

    @After
    fun stop() {
        MediaDatabase.instance?.close()
        MediaDatabase.instance = null
    }

    private fun idle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    @Test
    fun offlineScreenHoldsTheDownloadsAndGoesHomeWhenTheNetworkReturns() {
        // An episode downloaded while connected.
        val audio = runBlocking { GlobalContext.get().get<AudioItemsApi>().fetchAudioItems("900101", "ser").body()!!.single() }
        val progress = GlobalContext.get().get<DownloadManagerProvider>().getManager().observeProgress(audio.fromAudio())
        GlobalContext.get().get<StartDownload>().startDownload(audio)
        runBlocking { withTimeout(20_000) { progress.first { it.state == DownloadProgress.State.SUCCESS } } }

        // The connection is lost: the splash goes to the offline mode.
        System.setProperty("ser.probe.port", ServerSocket(0).use { it.localPort }.toString())
        Robolectric.buildActivity(FakeSplashActivity::class.java).setup()
        var next: Intent? = null
        repeat(80) { if (next == null) { idle(); next = shadowOf(app).nextStartedActivity } }
        assertEquals(OfflineModeActivity::class.java.name, next?.component?.className)

        // The player service is left unbound (its media root starts the car's content, another
        // area): the screen's browser reports a failed connection.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        val activity = Robolectric.buildActivity(OfflineModeActivity::class.java, next).setup().get()
        repeat(10) { idle() }
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as OfflineModeFragment
        // The player sheet starts hidden: nothing covers the message.
        assertFalse(activity.binding.player.getGlobalVisibleRect(Rect()))
        assertTrue(fragment.binding!!.bottomText.isShown)
        val downloads = fragment.viewModel.downloadedAudio.value.orEmpty()
        assertEquals(listOf("900101"), downloads.map { it.audioId })
        assertTrue(File(downloads.single().localUrl).exists())

        // The network is back.
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("home opens once", null, shadowOf(app).nextStartedActivity)

        // "Mis descargas": the downloaded episode is listed, and its play button plays its file.
        fragment.binding!!.bottomButton.performClick()
        repeat(10) { idle() }
        val list = host.childFragmentManager.primaryNavigationFragment as PodcastListFragment
        val row = ZoneHost.holders<DownloadViewHolder>(list.requireView()).single()
        assertEquals(downloads.single().audioName, row.binding.tertiaryText.text.toString())
        assertFalse(activity.binding.player.getGlobalVisibleRect(Rect()))
        row.binding.imageFive.performClick()
        repeat(4) { idle() }
        val playing = GlobalContext.get().get<QueueLoader>().mediaPlayer.playlist.single() as SERPlayerItemEntity.Podcast
        assertEquals(downloads.single().localUrl, playing.url.localUrl)
    }
}
