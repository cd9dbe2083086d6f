package app.analytics.pipeline

import analytics.ValnoraPlugin
import app.analytics.request.TrackingRequest
import app.media.PlayerHarness
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * FastData: the player's analytics plugin asks FastData for its collector; the parser
 * fills the session interceptor, which adds the session's values to every request. The plugin runs
 * where consent is required (a device in Spain).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "es-rES")
class FastDataResponseParserTest {
    @get:Rule
    val h = PlayerHarness()

    private fun readyPlugin(): ValnoraPlugin {
        h.play(0, h.podcast("ref-0001"))
        // The content adapter holds the episode's plugin.
        h.idleUntil("FastData's answer") { h.service.tritonManager.adapter?.e?.sessionParams?.enabled == false }
        return h.service.tritonManager.adapter!!.e!!
    }

    @Test
    fun playingAsksFastDataForTheCollectorAndTheViewCode() {
        val params = readyPlugin().sessionParams
        val defaults = params.defaults
        assertEquals("https://collector.valnora.local", defaults.hostUrl)
        assertEquals(listOf(5, 30, 300), listOf(defaults.pingTime, defaults.beatTime, defaults.epsilonTime))
        assertTrue(params.viewCode, params.viewCode.startsWith("U_stub_"))
        // A ping carries the view code, the session root, the account and FastData's ping time.
        val ping = TrackingRequest(defaults.hostUrl, "/ping")
        params.intercept(ping)
        assertEquals(params.viewCode, ping.params["code"])
        assertEquals(listOf("U_stub", "U_stub", "YOUR_VALNORA_ACCOUNT_CODE", 5), listOf("sessionRoot", "sessionParent", "accountCode", "pingTime").map { ping.params[it] })
    }

    @Test
    fun wrongAnswersLeaveTheRequestsWaiting() {
        val plugin = readyPlugin()
        val connection = URL("http://127.0.0.1/").openConnection() as HttpURLConnection
        fun parse(response: String?) = SessionParamsInterceptor().also {
            it.session = plugin
            FastDataResponseParser(it).onResponse(connection, response, null)
        }
        // Empty, shorter than the callback's wrapper, no "q", no ping time: nothing is set.
        listOf(null, "x", """cb_fds({"a":{}})""", """cb_fds({"q":{"h":"c.local","c":"U"}})""").forEach {
            val config = parse(it)
            assertNull(it, config.defaults)
            assertTrue(it, config.enabled)
        }
        // A ping time that is no number: host and root are already set, yet requests keep waiting.
        val partial = parse("""cb_fds({"q":{"h":"c.local","c":"U","pt":"x"}})""")
        assertEquals("https://c.local", partial.defaults.hostUrl)
        assertNull(partial.viewCode)
        assertTrue(partial.enabled)
        // Without "i" the beat and epsilon times are 30.
        val plain = parse("""cb_fds({"q":{"h":"c.local","c":"U","pt":"7"}})""")
        assertEquals(listOf(7, 30, 30), listOf(plain.defaults.pingTime, plain.defaults.beatTime, plain.defaults.epsilonTime))
        assertFalse(plain.enabled)
    }

    @Test
    fun requestsKeepTheirOwnValuesButNotTheAccount() {
        val params = readyPlugin().sessionParams
        // A session path gets the root as its session id and no view code; the account is overwritten.
        val stop = TrackingRequest("h", "/infinity/session/stop", hashMapOf("sessionRoot" to "mine", "accountCode" to "other"))
        params.intercept(stop)
        assertEquals(mapOf("sessionRoot" to "mine", "sessionId" to "U_stub", "accountCode" to "YOUR_VALNORA_ACCOUNT_CODE"), stop.params)
        // Offline events get a new view code, in the parameters and in each placeholder of the body.
        val before = params.viewCode
        Thread.sleep(2)
        val offline = TrackingRequest("h", "/offlineEvents").apply { body = "[VIEW_CODE],[VIEW_CODE]" }
        params.intercept(offline)
        val code = offline.params["code"] as String
        assertTrue(code != before && code.startsWith("U_stub_"))
        assertEquals("$code,$code", offline.body)
    }
}
