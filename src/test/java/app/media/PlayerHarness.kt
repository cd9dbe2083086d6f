package app.media

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import android.support.v4.media.session.PlaybackStateCompat
import app.playback.PlaybackQueue
import app.player3.PlayerProvider
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.SERPlayerPodcastUrlEntity
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.serplayer.service.SERPlayerService
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * The started app with its player joined as Android joins it: the manifest's SERPlayerService
 * created by Robolectric's service controller and bound by the media browser of a playback
 * activity (OfflineModeActivity), whose media controller the app's player commands go through.
 * A JUnit rule: connected before each test unless [connected] is false (the test connects itself).
 */
class PlayerHarness(private val connected: Boolean = true) : ExternalResource() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val server: StubServer = StubServer.start()
    lateinit var service: SERPlayerService
    lateinit var activity: FragmentActivity
    var shell: ActivityController<HomeActivity>? = null
    /** The shown activity's controller: the phone turns through it. */
    lateinit var screen: ActivityController<out FragmentActivity>

    init {
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
    }

    /**
     * Creates the service, lets the activity's media browser bind it and waits for its controller.
     * With [home], the activity is the home shell as the splash opens it for the demo listener (1001),
     * who has turned play on start off: the cover's live row would otherwise start the station, whose
     * signals may arrive after the test's own play and replace its queue.
     */
    fun connect(home: Boolean = false): PlayerHarness {
        service = Robolectric.buildService(SERPlayerService::class.java).create().get()
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SERPlayerService::class.java), binder)
        routeTransportControls()
        routeMetadata()
        if (home) {
            app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true)
                .putString("userid", "1001").putBoolean("logged", true).putBoolean("playOnInit", false).commit()
            shell = Robolectric.buildActivity(HomeActivity::class.java).setup()
        }
        screen = shell ?: Robolectric.buildActivity(OfflineModeActivity::class.java).setup()
        activity = screen.get()
        idleUntil("the media controller") { controller != null }
        lastMetadata?.let { shadowOf(controller!!.mediaController as MediaController).setMetadata(it) }
        return this
    }

    /**
     * The host's part that Robolectric leaves out: Android's media session service hands a
     * controller's transport controls to the session's callback on the session's thread. The
     * session token's controller binder is wrapped to do that; its other calls go through as before.
     */
    private fun routeTransportControls() {
        val callback = service.mediaSessionManager
        val token = callback.session.sessionToken.token as MediaSession.Token
        val field = MediaSession.Token::class.java.getDeclaredField("mBinder").apply { isAccessible = true }
        val original = field.get(token)
        val type = Class.forName("android.media.session.ISessionController")
        val main = Handler(Looper.getMainLooper())
        field.set(token, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val a = args ?: emptyArray()
            val control: Runnable? = when (method.name) {
                "play" -> Runnable { callback.onPlay() }
                "pause" -> Runnable { callback.onPause() }
                "stop" -> Runnable { callback.onStop() }
                "next" -> Runnable { callback.onSkipToNext() }
                "previous" -> Runnable { callback.onSkipToPrevious() }
                "seekTo" -> Runnable { callback.onSeekTo(a[1] as Long) }
                "playFromMediaId" -> Runnable { callback.onPlayFromMediaId(a[1] as String, a[2] as Bundle? ?: Bundle()) }
                else -> null
            }
            when {
                control != null -> main.post(control).let { null }
                original != null -> method.invoke(original, *a)
                method.returnType == java.lang.Boolean.TYPE -> false
                method.returnType == java.lang.Long.TYPE -> 0L
                method.returnType == Integer.TYPE -> 0
                else -> null
            }
        })
    }

    private var lastMetadata: MediaMetadata? = null

    /** The host's part for metadata: what the session publishes reaches the connected controller. */
    private fun routeMetadata() {
        val session = service.mediaSessionManager.session.mediaSession as MediaSession
        val field = MediaSession::class.java.getDeclaredField("mBinder").apply { isAccessible = true }
        val original = field.get(session)
        val type = Class.forName("android.media.session.ISession")
        field.set(session, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val a = args ?: emptyArray()
            if (method.name == "setMetadata") {
                val metadata = a[0] as MediaMetadata?
                lastMetadata = metadata
                Handler(Looper.getMainLooper()).post {
                    val fwk = (if (::activity.isInitialized) controller else null)?.mediaController as MediaController?
                    fwk?.let { shadowOf(it).setMetadata(metadata); shadowOf(it).executeOnMetadataChanged(metadata) }
                }
            }
            when {
                original != null -> method.invoke(original, *a)
                method.returnType == java.lang.Boolean.TYPE -> false
                method.returnType == java.lang.Long.TYPE -> 0L
                method.returnType == Integer.TYPE -> 0
                else -> null
            }
        })
    }

    val controller: MediaControllerCompat? get() = MediaControllerCompat.getMediaController(activity)

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get(T::class)

    /** Runs the main looper (and lets the IO threads work) until [done], failing after 20 s of real time. */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (!done() && System.nanoTime() < end) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue("waited for $what", done())
    }

    /** The player's state for the controller: the session's state code. */
    val sessionState: Int? get() = controller?.playbackState?.state

    /** Plays [items] from [index] as the screens do, through the app's PlayerProvider. */
    fun play(index: Int, vararg items: SERPlayerItemEntity) {
        koin<PlayerProvider>().playItems(index, items.toList())
        idleUntil("playing") { sessionState == PlaybackStateCompat.STATE_PLAYING }
    }

    /** The programme [programId] opened from the home shell by its link, once its audios and podcast ids are in. */
    fun programme(programId: String): ProgramDetailFragment {
        (activity as HomeActivity).handleDeeplink("program?id=$programId")
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val detail = { host.childFragmentManager.primaryNavigationFragment as? ProgramDetailFragment }
        idleUntil("the programme") { detail()?.let { it.viewModel.m2Account.isNotEmpty() && audios(it).isNotEmpty() } == true }
        return detail()!!
    }

    /** The ids of the audios a programme's tabs list. */
    fun audios(detail: ProgramDetailFragment): List<String> =
        detail.viewModel.updateState.listOfComponents.filterIsInstance<DetailDomainEntity.TabsDomainEntity>()
            .flatMap { it.listLastPodcast + it.listCompleteHours }.filter { it.type == "audio" }.map { it.audioId }.distinct()

    /** Plays the audio [audioId] of [detail] as its row's play button does. */
    fun playFrom(detail: ProgramDetailFragment, audioId: String) {
        detail.viewModel.launchAudio(audioId, detail.viewModel.programId, true)
        idleUntil("playing $audioId") { service.currentItemId == audioId && sessionState == PlaybackStateCompat.STATE_PLAYING }
    }

    /** A podcast episode of the demo user's listening history, at a plain http address. */
    fun podcast(id: String, duration: String = "600000") = SERPlayerItemEntity.Podcast(
        id = id, title = "Episodio $id", artist = "Hoy por hoy", duration = duration,
        url = SERPlayerPodcastUrlEntity("http://audio.example/$id.mp3"), idMiviRia = "mv-0001", m2account = "m2acc",
    )

    override fun before() {
        // A start that fails still ends with the host, so the next test's app starts clean.
        if (connected) runCatching { connect() }.onFailure { stop(); throw it }
    }

    override fun after() = stop()

    fun stop() {
        shell?.let { runCatching { it.close() } }
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        PlaybackQueue.items = emptyList()
        PlaybackQueue.isAdPlaying = false
        GlobalContext.stopKoin()
    }
}
