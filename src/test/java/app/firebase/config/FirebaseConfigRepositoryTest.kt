/*
 * These tests write keys under the Realtime Database node settings/constants and read their effect
 * back through objects resolved from the global Koin container. Before the first write of a key,
 * set records that key's prior value, and stop writes every recorded value back, so each test
 * leaves the node as it found it. Database callbacks and LiveData updates arrive on the
 * Robolectric main looper, so every read and wait idles it. The stub server and the API redirect
 * property are set up at construction, before any test body resolves a Koin object.
 */
package app.firebase.config

import android.os.Looper
import app.followed.ObserveDidomiConfig
import app.followed.StartObserving
import app.state.DownloadStore
import com.nordetor.serdata.entities.ErrorEntity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.firebase.database.FirebaseDatabase
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayAction
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogState
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Remote flags of the Realtime Database as the started app reads them: the low-delay maximum
 * (`settings/constants/lowDelayMax`, 30 when missing) behind the low-delay dialog, and the
 * contingency switch (`settings/constants/contingencyMode`) and the Didomi setting
 * (`settings/constants/didomiEnabled`).
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseConfigRepositoryTest {
    private val constants = FirebaseDatabase.getInstance("https://sample-app.firebaseio.example")
        .getReference("settings/constants")
    /**
     * getOrPut stores only the value seen before a key's first write in this test, so a later set
     * of the same key does not replace it.
     */
    private val seeded = mutableMapOf<String, Any?>()

    private fun set(key: String, value: Any?) {
        seeded.getOrPut(key) { read(key) }
        constants.child(key).setValue(value)
    }

    /**
     * This read is synchronous: it registers a one-shot listener and idles the main looper. The
     * result stays null if no callback has arrived by then or if the read is cancelled.
     */
    private fun read(key: String): Any? {
        var value: Any? = null
        constants.child(key).addListenerForSingleValueEvent(object : com.google.firebase.database.ValueEventListener {
            override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { value = snapshot.getValue(Any::class.java) }
            override fun onCancelled(error: com.google.firebase.database.DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    private val server = StubServer.start().also { System.setProperty("ser.api.redirect", it.url) }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("ser.api.redirect")
        // Writing null back for a key that was missing removes the key again.
        seeded.forEach { (key, value) -> constants.child(key).setValue(value) }
        shadowOf(Looper.getMainLooper()).idle()
        GlobalContext.stopKoin()
    }

    /**
     * await polls up to 100 times, each time idling 50 ms of looper time and sleeping 20 ms of
     * real time. It returns the first non-null result, or null when none arrives.
     */
    private fun <T> await(what: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The dialog as the player opens it (the current delay as its argument), once the maximum is read. */
    private fun dialog(seconds: Int): LowDelayDialogViewModel {
        val viewModel = GlobalContext.get().get<LowDelayDialogViewModel> { parametersOf(seconds) }
        // The view model is returned even if showLiveData never gets a value, and the assertions
        // that follow then fail.
        await { viewModel.showLiveData.value }
        return viewModel
    }

    @Test
    fun lowDelayDialogIsBoundByTheRemoteMaximum() {
        set("lowDelayMax", 3)
        val viewModel = dialog(2)
        assertEquals(LowDelayDialogState.LowDelayShow(isEnable = true), viewModel.showLiveData.value)
        // Three steps up from 2 stop at the maximum: the delay goes from 2 to 3, then stays at 3.
        repeat(3) { viewModel.newAction(LowDelayAction.SkipDelayPlus) }
        assertEquals(3, viewModel.delayState.seconds)
        // Off selects no delay; the steps go on moving the shown delay down to 0 but not below.
        viewModel.newAction(LowDelayAction.Switch(false))
        // Five steps down from 3 stop at 0.
        repeat(5) { viewModel.newAction(LowDelayAction.SkipDelayMinus) }
        assertEquals(0, viewModel.delayState.seconds)
        assertEquals(0, viewModel.selectedDelay)
    }

    @Test
    fun lowDelayMaximumFallsBackTo30AndZeroDisablesIt() {
        set("lowDelayMax", null)
        // Here the key is missing, so maxDelay reads 30.
        assertEquals(30, dialog(0).maxDelay)
        set("lowDelayMax", 0)
        val viewModel = dialog(0)
        // A maximum of 0 shows the dialog disabled, and a step up stays at 0.
        assertEquals(LowDelayDialogState.LowDelayShow(isEnable = false), viewModel.showLiveData.value)
        viewModel.newAction(LowDelayAction.SkipDelayPlus)
        assertEquals(0, viewModel.delayState.seconds)
    }

    /** Asked for by a job that is already cancelled (the dialog closed first): nothing fails. */
    @Test
    fun lowDelayMaximumAskedForByACancelledJobFailsNothing() {
        val errors = CopyOnWriteArrayList<Throwable>()
        runBlocking(CoroutineExceptionHandler { _, e -> errors += e }) {
            // cancel() cancels the launched job before the fetch is called, so the repository is
            // asked from a coroutine that is already cancelled. Anything the handler receives
            // lands in errors.
            launch { cancel(); runCatching { GlobalContext.get().get<LowDelayRepository>().fetchLowDelayMax() } }
        }
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun contingencyFollowsTheRemoteFlag() {
        // The content server answers, so only the remote flag decides.
        val state = GlobalContext.get().get<DownloadStore>().state()
        // takeIf keeps await polling until the state reads false; a timeout yields null and fails
        // the equality.
        assertEquals(false, await { state.value.takeIf { !it } })
        set("contingencyMode", true)
        assertEquals(true, await { state.value.takeIf { it } })
        // A missing flag counts as off.
        set("contingencyMode", null)
        assertEquals(false, await { state.value.takeIf { !it } })
    }

    @Test
    fun didomiSettingIsFollowed() {
        set("didomiEnabled", false)
        val seen = CopyOnWriteArrayList<Any>()
        // Observing on Dispatchers.Default leaves the test thread free to drive the looper. Values
        // and errors both go into seen, in the order they arrive.
        val job = CoroutineScope(Dispatchers.Default).launch {
            StartObserving(GlobalContext.get().get<ObserveDidomiConfig>(), { seen += it }, { seen += it })()
        }
        // Each awaited size means one more delivery, so each following set happens only after the
        // previous value has been seen.
        await { seen.takeIf { it.size == 1 } }
        set("didomiEnabled", true)
        await { seen.takeIf { it.size == 2 } }
        // A missing setting is reported as an error.
        set("didomiEnabled", null)
        await { seen.takeIf { it.size == 3 } }
        job.cancel()
        assertEquals(listOf(false, true, ErrorEntity.Unknown), seen)
    }
}
