package app.media

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.playback.PlaybackQueue
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.serplayer.service.SERPlayerService
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The started app with its player joined as Android joins it: the manifest's SERPlayerService
 * created by Robolectric's service controller and bound by the media browser of a playback
 * activity (OfflineModeActivity), whose media controller the app's player commands go through.
 */
class PlayerHarness {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val server: StubServer = StubServer.start()
    lateinit var service: SERPlayerService
    lateinit var activity: OfflineModeActivity

    init {
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
    }

    /** Creates the service, lets the activity's media browser bind it and waits for its controller. */
    fun connect(): PlayerHarness {
        service = Robolectric.buildService(SERPlayerService::class.java).create().get()
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SERPlayerService::class.java), binder)
        routeTransportControls()
        activity = Robolectric.buildActivity(OfflineModeActivity::class.java).setup().get()
        idleUntil("the media controller") { controller != null }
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

    val controller: MediaControllerCompat? get() = MediaControllerCompat.getMediaController(activity)

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get(T::class)

    /** Runs the main looper (and lets the IO threads work) until [done], failing after ~8 s. */
    fun idleUntil(what: String, done: () -> Boolean) {
        repeat(160) {
            if (done()) return
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue("waited for $what: queue ${PlaybackQueue.items.size} at ${PlaybackQueue.currentIndex}, service item ${service.currentItem?.itemId}, " +
            "player ${service.tritonManager.player?.state}, session ${controller?.playbackState}", done())
    }

    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        PlaybackQueue.items = emptyList()
        PlaybackQueue.isAdPlaying = false
        GlobalContext.stopKoin()
    }
}
