package userpreferences

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.radio2.GetCurrentRadioStation
import com.google.firebase.firestore.FirebaseFirestore
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * User-preference sync of the started app on the Firestore stand-in: the current station and the
 * listening history of a user live under `users/{base64(uid)}`.
 */
@RunWith(RobolectricTestRunner::class)
class UserPreferenceSyncTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val firestore = FirebaseFirestore.getInstance()

    @After
    fun stop() {
        listOf("users/YWJj/listeningHistory/acc|123", "users/YWJj").forEach { firestore.document(it).delete() }
        GlobalContext.stopKoin()
    }

    private fun signIn(uid: String) =
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("userid", uid).commit()

    private fun field(path: String, name: String): Any? = firestore.document(path).get().result?.get(name)

    @Test
    fun currentStationIsReadAndStoredUnderTheEncodedUid() {
        val useCase = GlobalContext.get().get<GetCurrentRadioStation>()
        // The seeded user "demo-user" (ZGVtby11c2Vy) has a station.
        signIn("demo-user")
        var station: RadioStationEntity? = null
        useCase.fetchCurrentStation({}, { station = it })
        repeat(100) { if (station == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) } }
        assertEquals("Example Radio Madrid", station?.name)
        assertEquals("madrid", station?.normalizedName)

        signIn("abc")
        var notified: RadioStationEntity? = null
        val chosen = RadioStationEntity("001001", "Example Radio Barcelona", "96.9 FM", "barcelona")
        runBlocking { useCase.storeAndNotify({ notified = it }, chosen) }
        assertEquals(chosen, notified)
        val stored = field("users/YWJj", "currentRadioStation") as Map<*, *>
        assertEquals(listOf("001001", "Example Radio Barcelona", "barcelona", "96.9 FM"),
            listOf(stored["id"], stored["name"], stored["normalizedName"], stored["frequency"]))
    }

    @Test
    fun listeningIsAddedOnceAndUpdated() {
        // As the player does when a podcast episode starts and while it plays.
        val manager = GlobalContext.get().get<RemoteUserPreferencesManager>()
        val mapper = manager.remotePreferences.documentMapper
        runBlocking {
            manager.addListening(mapper.generateUserDocument(uidStr = "abc", fullPlayerBool = false,
                idMiviRiaStr = "mv-9", idrefStr = "123", m2accountStr = "acc"), "mv-9", "123", "acc")
        }
        val item = "users/YWJj/listeningHistory/acc|123"
        assertEquals(listOf("mv-9", "123", "acc", false), listOf("idMiviRia", "idRef", "m2Account", "fullPlayed").map { field(item, it) })
        runBlocking {
            manager.updateListening(mapper.generateUserDocument(null, "abc", true, 95L, "mv-9", "123", "acc"), "mv-9", "123", "acc")
        }
        assertEquals(listOf(true, 95L), listOf(field(item, "fullPlayed"), (field(item, "timePlayed") as Number).toLong()))
        assertEquals("acc", runBlocking { manager.getListeningDocument("abc", "123", "acc") }?.listeningHistory?.single()?.m2account)
    }
}
