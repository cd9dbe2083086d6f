package events.db

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.media.PlayerHarness
import java.net.ServerSocket
import org.json.JSONArray

/**
 * The offline event store's schema: events are kept as JSON with their update date and the
 * offline id they must carry; the row id is given by the table. Reopening at another version
 * keeps the rows. The player analytics keep there what the collector could not take, and send it
 * as /offlineEvents once the collector answers again.
 */
@RunWith(RobolectricTestRunner::class)
class EventDatabaseHelperTest {
    @After
    fun stop() = GlobalContext.stopKoin()

    @Test
    fun eventsAreKeptWithTheirOfflineId() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val db = EventDatabaseHelper(context, "events.db", null, 2).writableDatabase
        fun event(json: String, offlineId: Long?) = ContentValues().apply {
            put("json_events", json); put("date_update", 1709632800000L); offlineId?.let { put("offline_id", it) }
        }
        assertEquals(1L, db.insertOrThrow("Event", null, event("""[{"e":"inicio_audio"}]""", 5)))
        assertEquals(2L, db.insertOrThrow("Event", null, event("[]", 6)))
        assertThrows(SQLiteConstraintException::class.java) { db.insertOrThrow("Event", null, event("[]", null)) }
        db.close()
        // A downgrade and an upgrade leave the table and its rows as they were.
        listOf(1, 3).forEach { version ->
            EventDatabaseHelper(context, "events.db", null, version).readableDatabase.use { again ->
                again.rawQuery("SELECT uid, json_events, offline_id FROM Event WHERE offline_id = ?", arrayOf("5")).use {
                    it.moveToFirst()
                    assertEquals(listOf("1", """[{"e":"inicio_audio"}]""", "5"), (0..2).map(it::getString))
                }
            }
        }
    }

    @Test
    @Config(qualifiers = "es-rES")
    fun eventsTheCollectorMissedGoOutOnceItAnswers() {
        // A device in Spain, where the player analytics run: an episode plays and FastData answers.
        val h = PlayerHarness()
        try {
            h.connect()
            h.play(0, h.podcast("ref-0001"))
            h.idleUntil("FastData's answer") { h.service.tritonManager.adapter?.e?.sessionParams?.enabled == false }
            // The collector goes down: nothing answers at its address.
            System.setProperty("ser.api.redirect", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
            val db = EventDatabaseHelper(h.app, "valnora_offline_events.db", null, 1).readableDatabase
            fun kept() = db.rawQuery("SELECT json_events FROM Event", null).use { c -> generateSequence { if (c.moveToNext()) JSONArray(c.getString(0)) else null }.toList() }
            h.idleUntil("a ping kept") { kept().singleOrNull()?.let { (0 until it.length()).any { i -> it.getJSONObject(i).getString("request") == "/ping" } } == true }
            // Each event keeps its values; its view code is left to fill when it is sent.
            val event = kept().single().getJSONObject(0)
            assertEquals(listOf("[VIEW_CODE]", "YOUR_VALNORA_ACCOUNT_CODE"), listOf(event.getString("code"), event.getString("accountCode")))
            // The collector answers again: the next request succeeds and the kept events go out (the
            // collector takes only a list of events carrying the view code of the request).
            System.setProperty("ser.api.redirect", "http://127.0.0.1:${h.server.port}")
            h.idleUntil("the kept events sent") { kept().isEmpty() }
        } finally {
            h.stop()
        }
    }
}
