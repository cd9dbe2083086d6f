package com.nordetor.ser.presentation.screens.grill

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.grill.result.GrillUseCase
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragmentState
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.StandIns

/**
 * The schedule: the grill screen (its view models from Koin) shows a day a page; the day's
 * programmes come from program-schedules/with-audios, and choosing a past programme hands the
 * day's audios to the player's queue.
 */
@RunWith(RobolectricTestRunner::class)
class GrillTest {

    @get:Rule val standIns = StandIns()
    private val zone = TimeZone.getDefault()

    @Before
    fun pointAtStandIns() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"))
    }

    @After
    fun stop() {
        TimeZone.setDefault(zone)
    }

    private fun <T> await(what: () -> T?): T? {
        repeat(100) {
            what()?.takeIf { it != false }?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return what()
    }

    @Test
    fun dayScheduleAndAPastProgrammePlays() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val grill = GrillFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, grill).commitNow()
        // Fourteen days, a week back to six days on; the pager opens on today.
        assertEquals(14, grill.viewModel.dates.size)
        assertTrue(grill.viewModel.dates[7].isToday)
        @Suppress("UNCHECKED_CAST")
        fun programs(page: GrillViewPagerFragment) =
            (page.viewModel.liveDataSources[0].value as? GrillViewPagerFragmentState.GrillPrograms)?.programs
        val today = grill.viewModel.dates[7].daySelected
        fun pages() = grill.childFragmentManager.fragments.filterIsInstance<GrillViewPagerFragment>()
        val page = await { pages().firstOrNull { it.firstArg == today && !programs(it).isNullOrEmpty() } }!!
        val day = programs(page)!!
        // Only normal and alternativa emissions; the hours in the device's zone (Madrid here).
        assertTrue(day.all { it.emissionType == "normal" || it.emissionType == "alternativa" })
        assertTrue(day.all { it.hour.matches(Regex("\\d\\d:\\d\\dh")) && it.dateStart.substring(11, 16) + "h" == it.hour })
        assertTrue(day.all { it.status == if (it.isPast) "finished" else if (it.isPlaying) "direct" else "pending" })
        // A programme of an earlier day (the pages next to today's are loaded too) plays its audio.
        val (earlier, past) = pages().filter { it.firstArg < today }.flatMap { p -> programs(p).orEmpty().map { p to it } }
            .first { it.second.audios.isNotEmpty() }
        assertEquals("finished", past.status)
        earlier.updatePlayerQueue(past)
        // The day's audios, in schedule order, went to the player's queue.
        assertEquals(programs(earlier)!!.flatMap { p -> p.audios.map { it.id } },
            earlier.viewModel.playPlayer.mediaPlayer.playlist.map { it.itemId })
    }

    @Test
    fun hoursAndStatusRules() {
        val useCase = GlobalContext.get().get<GrillUseCase>()
        fun entry(start: String, past: Boolean = false, playing: Boolean = false, type: String = "normal") =
            GrillDomainEntity(dateStart = start, isPast = past, isPlaying = playing, emissionType = type, programScheduleImage = "")
        val list = listOf(
            entry("2024-05-01T09:30:00+02:00", past = true, playing = true),
            entry("2024-05-01T12:00:00+00:00", playing = true),
            entry("2024-05-01T23:30:00+02:00", playing = true, type = "Alternativo"),
            entry("2024-05-02T00:15:00+02:00"),
        )
        var done: List<GrillDomainEntity>? = null
        var error: ErrorEntity? = null
        runBlocking { useCase.processEntities({ error = it }, { done = it }, list) }
        assertEquals(listOf("09:30h", "14:00h", "23:30h", "00:15h"), done!!.map { it.hour })
        // Past wins over playing; the first live one is flagged, an alternative live one is not.
        assertEquals(listOf("finished", "direct", "direct", "pending"), done!!.map { it.status })
        assertEquals(listOf(false, true, false, false), done!!.map { it.isFirstPlaying })
        assertEquals(listOf(false, false, true, false), done!!.map { it.isAlternative })
        // A start that is not a date: the whole day fails.
        runBlocking { useCase.processEntities({ error = it }, { done = null }, listOf(entry("09:30"))) }
        assertEquals(ErrorEntity.Unknown, error)
    }
}
