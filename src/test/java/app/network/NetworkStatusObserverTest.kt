/*
 * Tests the observer against Robolectric's connectivity shadow and real local sockets. Each probe
 * reads its target from the ser.probe.host and ser.probe.port properties, which clearProbe removes
 * after every test. Answers arrive through observeStatus's callback into a bounded queue that the
 * test reads in order: false gives one answer, true follows network callbacks.
 * NetworkUtils.connected keeps the last probe's answer.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.test.core.app.ApplicationProvider
import app.common.NetworkUtils
import app.repository.NetworkRepository
import java.net.ServerSocket
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * The splash's wait for connectivity: the one-shot reachability probe and the ongoing status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkStatusObserverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val observer = NetworkStatusObserver(NetworkRepository(context), context)
    /**
     * A capacity of 4 is enough, since each test adds at most two answers.
     */
    private val results = ArrayBlockingQueue<Boolean>(4)

    @After
    fun clearProbe() {
        System.clearProperty("ser.probe.host")
        System.clearProperty("ser.probe.port")
    }

    /**
     * Waits up to 5 s for the single answer; if none comes, the !! throws and the test fails.
     */
    private fun probe(port: Int): Boolean {
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", port.toString())
        observer.observeStatus(false) { results.add(it) }
        return results.poll(5, TimeUnit.SECONDS)!!
    }

    @Test
    fun probeReachesTheHostOrNot() {
        ServerSocket(0).use { server ->
            assertTrue(probe(server.localPort))
            assertTrue(NetworkUtils.connected)
        }
        // Binding port 0 and then closing the socket gives a port that was just freed, so nothing
        // is expected to answer there and the probe should say false.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertFalse(probe(closedPort))
        assertFalse(NetworkUtils.connected)
    }

    @Test
    fun noLocalNetworkAnswersFalseWithoutProbing() {
        // Setting true first means an unchanged true proves that no probe wrote the value.
        NetworkUtils.connected = true
        shadowOf(context.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        // The server is open here, so the false answer comes from the missing network, not from an
        // unreachable host.
        ServerSocket(0).use { server -> assertFalse(probe(server.localPort)) }
        // No probe ran, so the last probe's answer stays.
        assertTrue(NetworkUtils.connected)
    }

    @Test
    fun ongoingStatusFollowsTheDefaultNetwork() {
        observer.observeStatus(true) { results.add(it) }
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        // If Robolectric reports no active network, ShadowNetwork builds one.
        val network: Network = connectivityManager.activeNetwork ?: ShadowNetwork.newInstance(1)
        val callbacks = shadowOf(connectivityManager).networkCallbacks
        // Every registered callback sees a loss and then a return, so the queue must hold false
        // and then true.
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onAvailable(network) }
        assertEquals(listOf(false, true), results.toList())
    }
}
