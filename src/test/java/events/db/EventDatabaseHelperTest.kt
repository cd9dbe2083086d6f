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

/**
 * The offline event store's schema: events are kept as JSON with their update date and the
 * offline id they must carry; the row id is given by the table. Reopening at another version
 * keeps the rows.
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
}
