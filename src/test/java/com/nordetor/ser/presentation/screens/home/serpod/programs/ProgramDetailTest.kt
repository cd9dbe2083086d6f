package com.nordetor.ser.presentation.screens.home.serpod.programs

import android.content.Context
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.result.Result
import app.sectiondetail.ProgramDetailLoader
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.programDetail.AudioEntity
import com.nordetor.ser.common.entities.programDetail.InterestsEntity
import com.nordetor.ser.common.entities.programDetail.LastProgramEntity
import com.nordetor.ser.common.entities.programDetail.ProgramDetailEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Job 3: a programme's detail from the podcasts tab, its tabs, a date range, following it; the loader's order. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailTest {
    private val tab = PodcastsTab()
    private val zone = TimeZone.getDefault()

    @Before
    fun start() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"))
        tab.start()
    }

    @After
    fun stop() {
        tab.stop()
        TimeZone.setDefault(zone)
    }

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    @Test
    fun programmeDetailWithItsTabsDateRangeAndFollowing() {
        val detail = tab.open<ProgramDetailFragment>("14", "PROGRAMA", "Despierta la Radio")
        val viewModel = detail.viewModel
        assertEquals("Despierta la Radio", viewModel.programDetail.nameProgram)
        assertEquals("actualidad", viewModel.programDetail.pbskey)
        val rows = viewModel.updateState.listOfComponents
        assertEquals(listOf("LastProgramDomainEntity", "AdvertisementDomainEntity", "TabsDomainSectionsEntity", "TabsDomainEntity"),
            rows.map { it.javaClass.simpleName })
        val tabs = rows.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single()
        val hours = tabs.listCompleteHours.filter { it.type == "audio" }
        assertTrue(hours.isNotEmpty())
        assertTrue(hours.all { it.programId == "14" })

        // The date range sheet: the end day covers its whole day, and its label names the month.
        detail.binding!!.chooseText.performClick()
        tab.idle(2)
        val sheet = all(tab.home.supportFragmentManager.fragments.first()).filterIsInstance<DateRangeBottomSheet>().single()
        sheet.onDateChanged(sheet.requireView().findViewById<DatePicker>(R.id.end_date_picker), 2025, 0, 20)
        assertEquals("2025-01-20T23:59:59+01:00", sheet.endIso)
        assertEquals("2025 enero 20", sheet.requireView().findViewById<TextView>(R.id.end_date_text).text.toString())

        // Following: a user who is not logged in is sent to log in; a logged-in one follows and unfollows.
        viewModel.fav(detail.requireView())
        assertEquals(ProgramUiState.Empty, viewModel.eventLiveData.value)
        assertFalse(viewModel.isFavorite)
        tab.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("logged", true).putString("userid", "1001").commit()
        viewModel.fav(detail.requireView())
        assertEquals(true, viewModel.isFavoriteLiveData.value!!.value)
        viewModel.fav(detail.requireView())
        assertEquals(false, viewModel.isFavoriteLiveData.value!!.value)
    }

    @Test
    fun loaderOrdersTheDetailEntries() {
        val loader = ProgramDetailLoader(GlobalContext.get().get())
        fun build(entity: ProgramDetailEntity): List<DetailDomainEntity> {
            var built: List<DetailDomainEntity> = emptyList()
            runBlocking { loader.buildProgramDetail({ }, { built = it.orEmpty().toList() }, Result.Success(entity)) }
            return built
        }
        val entity = ProgramDetailEntity(
            id = "45", name = "Deporte Total", lastProgram = LastProgramEntity(audioId = "9"), podcastId = null,
            interests = listOf(InterestsEntity("1", "Sport"), InterestsEntity("2", "News")), podcasts = listOf(AudioEntity(audioUrl = AudioUrlEntity(), audioSize = "", stationId = "013000")),
        )
        val list = build(entity)
        assertEquals(
            listOf("DescriptionProgramDomainEntity", "DescriptionProgramDomainEntity", "LastProgramDomainEntity", "PresenterDomainEntity",
                "AdvertisementDomainEntity", "TabsDomainSectionsEntity", "TabsDomainEntity", "InterestsDomainEntity"),
            list.map { it.javaClass.simpleName })
        val descriptions = list.filterIsInstance<DetailDomainEntity.DescriptionProgramDomainEntity>()
        assertEquals(listOf("sport,news", ""), descriptions.map { it.interests })
        assertTrue(list.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().haveSection)
        assertEquals("9", loader.audioId)

        // No last programme: one entry fewer; no podcasts: no section tab.
        val bare = build(entity.copy(lastProgram = null, podcasts = emptyList()))
        assertEquals(7, bare.size)
        assertFalse(bare.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().haveSection)

        var error: ErrorEntity? = null
        runBlocking { loader.buildProgramDetail({ error = it }, { }, Result.Error(ErrorEntity.BodyNull)) }
        assertEquals(ErrorEntity.Unknown, error)
    }
}
