package com.nordetor.ser.presentation.screens.grill

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import app.grill.result.GrillUseCase
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragmentState
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.GrillDomainEntity
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.junit.Rule

/**
 * The schedule as a user reaches it: the live tab's schedule row opens the grill (its view models
 * from Koin), a day a tab and a page; the day's programmes come from program-schedules/with-audios,
 * and a past programme's play button hands the day's audios to the player's queue.
 */
@RunWith(RobolectricTestRunner::class)
class GrillTest {

    @get:Rule val host = ZoneHost()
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
            host.idle(1)
        }
        return what()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls [list] to [position] and returns that row's view. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        host.idle(2)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun scheduleFromTheLiveTabSwitchesDaysAndAPastProgrammePlays() {
        val home = host.home().also { host.idle(60) }
        @Suppress("UNCHECKED_CAST")
        fun <T> shown() = (home.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment as T
        val cover = shown<CalreRioFragment>().binding!!.recycler
        val schedule = (0 until cover.adapter!!.itemCount).first { cover.adapter!!.getItemViewType(it) == 2 }
        row(cover, schedule).findViewById<View>(R.id.button_with_icon).performClick()
        host.idle(20)
        val grill = shown<GrillFragment>()

        // Fourteen days, a week back to six days on, each tab titled with its day; the pager opens on today.
        val dates = grill.viewModel.dates
        assertEquals(14, dates.size)
        assertTrue(dates[7].isToday)
        val tabs = grill.binding!!.tabGrill
        assertEquals(dates.map { it.dateBeauty }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(7, grill.binding!!.viewPagerGrill.currentItem)
        fun programs(page: GrillViewPagerFragment) =
            (page.viewModel.liveDataSources[0].value as? GrillViewPagerFragmentState.GrillPrograms)?.programs
        fun page(index: Int) = await {
            grill.childFragmentManager.fragments.filterIsInstance<GrillViewPagerFragment>()
                .firstOrNull { it.firstArg == dates[index].daySelected && !programs(it).isNullOrEmpty() && it.binding!!.recycler.childCount > 0 }
        }!!
        val today = page(7)
        val day = programs(today)!!
        // Only normal and alternativa emissions; the hours in the device's zone (Madrid here); the
        // first rows drawn.
        assertTrue(day.all { it.emissionType == "normal" || it.emissionType == "alternativa" })
        assertTrue(day.all { it.hour.matches(Regex("\\d\\d:\\d\\dh")) && it.dateStart.substring(11, 16) + "h" == it.hour })
        assertTrue(day.all { it.status == if (it.isPast) "finished" else if (it.isPlaying) "direct" else "pending" })
        assertTrue(day.any { it.description in texts(today.binding!!.recycler) })

        // The day before: its tab shows its page; a programme with its audio plays from its row.
        tabs.getTabAt(6)!!.view.performClick()
        val earlier = page(6)
        assertEquals(6, grill.binding!!.viewPagerGrill.currentItem)
        val past = programs(earlier)!!.indexOfFirst { it.audios.isNotEmpty() }
        assertEquals("finished", programs(earlier)!![past].status)
        row(earlier.binding!!.recycler, past).findViewById<View>(R.id.play_button_2).performClick()
        // The day's audios, in schedule order, went to the player's queue.
        assertEquals(programs(earlier)!!.flatMap { p -> p.audios.map { it.id } },
            earlier.viewModel.playPlayer.mediaPlayer.playlist.map { it.itemId })

        // Away and back (the grill's view made again, its view model kept): still fourteen days and tabs.
        grill.parentFragmentManager.beginTransaction().detach(grill).commitNow()
        grill.parentFragmentManager.beginTransaction().attach(grill).commitNow()
        host.idle(20)
        assertEquals(14, grill.viewModel.dates.size)
        assertEquals(14, grill.binding!!.tabGrill.tabCount)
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
