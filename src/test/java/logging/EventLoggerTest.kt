/*
 * Checks three ways of building an EventLogger: a lowest level, a tag set and a function. Each one
 * must log only the message marked kept, read back per tag from Robolectric's ShadowLog.
 */
package logging

import logging.EventLogger.PlayerEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The leveled logger: its lowest level, its tag filter, and the form built from a function. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventLoggerTest {
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun levelsTagsAndTheFunctionForm() {
        // With INFO as the lowest level, DEBUG falls below it and is dropped, while WARN passes.
        EventLogger(PlayerEvents.INFO).apply { log(PlayerEvents.DEBUG, "level", "dropped"); log(PlayerEvents.WARN, "level", "kept") }
        // The set holds only "a": under the tag "other", DEBUG is dropped while INFO is kept.
        EventLogger(hashSetOf<String?>("a")).apply { log(PlayerEvents.DEBUG, "other", "dropped"); log(PlayerEvents.INFO, "other", "kept") }
        EventLogger { value: Any? -> value }.log(PlayerEvents.DEBUG, "function", "kept")
        assertEquals(listOf(listOf("kept"), listOf("kept"), listOf("kept")), listOf(logged("level"), logged("other"), logged("function")))
    }
}
