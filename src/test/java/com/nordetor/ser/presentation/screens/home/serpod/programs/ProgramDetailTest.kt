/*
 * Tests a programme's detail opened from the first card of the "Programas" section: its rows and
 * tabs, filtering the complete hours by a date range, its options menu, following, the sheet and
 * alerts offer surviving a turn, and its videos opening either the in-app player or the YouTube
 * screen. The last test builds entries straight from ProgramDetailLoader, with no screen.
 * PodcastsTab is started and stopped by hand rather than as a rule. This lets the default time
 * zone be set to Europe/Madrid before the app starts and restored only after it stops, so the
 * sheet's ISO end date carries that zone's offset.
 */
package com.nordetor.ser.presentation.screens.home.serpod.programs

import android.content.Context
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerFragment
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import dialog.GeneralDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

/**
 * A programme's detail from a podcasts-tab card: its tabs, a date range, its options, following
 * it, its videos played; the loader's order.
 */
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

    /**
     * Collects depth-first: the fragment, then each child fragment and its own children. A sheet
     * or dialog shown from a nested manager is therefore still found.
     */
    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    /** Taps the programme's tab titled [title]. */
    private fun ProgramDetailFragment.showTab(title: String) {
        val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == title }.view.performClick()
        // Idling lets the tab switch load and lay out its list before any row is looked up.
        tab.idle(6)
    }

    /** The row of the shown tab's list whose title is [title]. */
    private fun ProgramDetailFragment.episode(title: String): View {
        val rows = requireView().findViewById<RecyclerView>(R.id.recyclerList)
        // Only laid-out children are searched, and single fails on zero or on several matches, so
        // the title must be unique among the visible rows.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvDownloadTitle).text == title }
    }

    @Test
    fun programmeDetailWithItsTabsDateRangeOptionsAndFollowing() {
        val detail = tab.openCard<ProgramDetailFragment>("Programas", 0)
        val viewModel = detail.viewModel
        assertEquals("Despierta la Radio", viewModel.programDetail.nameProgram)
        assertEquals("actualidad", viewModel.programDetail.pbskey)
        val rows = viewModel.updateState.listOfComponents
        // Lists the components in display order, compared by class name.
        assertEquals(listOf("LastProgramDomainEntity", "AdvertisementDomainEntity", "TabsDomainSectionsEntity", "TabsDomainEntity"),
            rows.map { it.javaClass.simpleName })
        val tabs = detail.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals("Vídeos", tabs.getTabAt(tabs.tabCount - 1)!!.text)

        // A date range on the complete hours: the tab's header opens the sheet; yesterday to today.
        detail.showTab("Horas completas")
        // Before any range is set, episode 900104 is among the complete hours.
        assertTrue(viewModel.updateState.listOfCompleteHours.filter { it.type == "audio" }.map { it.audioId }.contains("900104"))
        detail.requireView().findViewById<TextView>(R.id.tvEpisodeTitle).performClick()
        tab.idle(2)
        val sheet = all(detail).filterIsInstance<DateRangeBottomSheet>().single()
        // The range starts yesterday in the device's zone. Calendar.MONTH is zero-based, which is
        // how a DatePicker reports the month.
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, -1)
        // The pickers report the days chosen.
        sheet.onDateChanged(sheet.requireView().findViewById(R.id.start_date_picker), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // Adding the day back makes the end date today.
        day.add(Calendar.DAY_OF_MONTH, 1)
        sheet.onDateChanged(sheet.requireView().findViewById(R.id.end_date_picker), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // The end day is covered whole.
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'23:59:59XXX").format(day.time), sheet.endIso)
        // Confirming applies the range to the detail; the longer idle lets the filtered list
        // arrive.
        sheet.requireView().findViewById<View>(R.id.confirm_button).performClick()
        tab.idle(10)
        // The header shows the sheet's two display dates joined by " a ".
        assertEquals("${sheet.startDisplay} a ${sheet.endDisplay}", detail.requireView().findViewById<TextView>(R.id.tvEpisodeTitle).text.toString())
        val hours = viewModel.updateState.listOfCompleteHours.filter { it.type == "audio" }.map { it.audioId }
        // With the range set, 900103 stays and 900104 drops out; the list itself is the failure
        // message.
        assertTrue(hours.toString(), hours.contains("900103") && !hours.contains("900104"))

        // The toolbar's options open the programme's menu.
        detail.requireView().findViewById<View>(R.id.options_button).performClick()
        tab.idle(2)
        assertTrue(detail.childFragmentManager.findFragmentByTag("program_menu") is ContextualDialogFragment)

        // Following: a user who is not logged in is sent to log in; a logged-in one follows, is
        // offered the programme's alerts, and unfollows.
        val follow = detail.binding!!.favTxt
        // Logged out, the tap leaves no event and no favourite.
        follow.performClick()
        assertEquals(ProgramUiState.Empty, viewModel.eventLiveData.value)
        assertFalse(viewModel.isFavorite)
        // commit writes synchronously, so the next tap sees user 1001 as logged in.
        tab.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("logged", true).putString("userid", "1001").commit()
        follow.performClick()
        tab.idle(2)
        assertEquals(true, viewModel.isFavoriteLiveData.value!!.value)
        // The cast fails if no dialog carries the tag "push_dialog".
        val push = detail.childFragmentManager.findFragmentByTag("push_dialog") as GeneralDialogFragment
        assertEquals("Notificaciones de Despierta la Radio", push.requireView().findViewById<TextView>(R.id.dialog_title).text.toString())
        // The second tap unfollows, with no idle needed before the check.
        follow.performClick()
        assertEquals(false, viewModel.isFavoriteLiveData.value!!.value)

        // The alerts offer and the sheet open as the phone turns: made again, the offer keeps its
        // title and the sheet still sends its range to the detail.
        detail.requireView().findViewById<TextView>(R.id.tvEpisodeTitle).performClick()
        tab.idle(2)
        // After the turn the fragments are new instances, so the detail is looked up again and its
        // dialogs are found through all().
        tab.turn()
        val turned = tab.shown<ProgramDetailFragment>()
        val offer = all(turned).filterIsInstance<GeneralDialogFragment>().single()
        assertEquals("Notificaciones de Despierta la Radio", offer.requireView().findViewById<TextView>(R.id.dialog_title).text.toString())
        // The recreated sheet is confirmed without picking dates again, and the recreated detail
        // still receives its range.
        val again = all(turned).filterIsInstance<DateRangeBottomSheet>().single()
        again.requireView().findViewById<View>(R.id.confirm_button).performClick()
        tab.idle(10)
        assertEquals("${again.startDisplay} a ${again.endDisplay}", turned.requireView().findViewById<TextView>(R.id.tvEpisodeTitle).text.toString())
    }

    @Test
    fun theVideosTabPlaysAVideoInTheAppAndAYoutubeOneOnItsScreen() {
        val detail = tab.openCard<ProgramDetailFragment>("Programas", 0)
        detail.showTab("Vídeos")
        detail.episode("El resumen de la mañana").performClick()
        tab.idle(2)
        val intent = shadowOf(tab.home).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        // Robolectric records started activities without launching them, so the player is built
        // here from the captured intent.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        tab.idle(4)
        // The video fragment is the primary navigation fragment of the nav host inside the player
        // activity.
        val video = (player.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment as VideoPlayerFragment
        assertEquals("https://video.radio.example/ser/v7005.mp4", video.videoPlayer!!.videoUrl)

        detail.episode("La entrevista del día, en vídeo").performClick()
        tab.idle(2)
        // The YouTube video row starts YoutubeActivity instead of the in-app player.
        assertEquals(YoutubeActivity::class.java.name, shadowOf(tab.home).nextStartedActivity.component!!.className)
    }

    @Test
    fun loaderOrdersTheDetailEntries() {
        // The loader's constructor argument is resolved from Koin by its expected type.
        val loader = ProgramDetailLoader(GlobalContext.get().get())
        fun build(entity: ProgramDetailEntity): List<DetailDomainEntity> {
            var built: List<DetailDomainEntity> = emptyList()
            // Only the success callback records a result; orEmpty turns a null list into an empty
            // one.
            runBlocking { loader.buildProgramDetail({ }, { built = it.orEmpty().toList() }, Result.Success(entity)) }
            return built
        }
        // The entity has a last programme, two interests and one podcast, so every optional entry
        // is built.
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
        // The first description joins the interest names in lower case with commas, so Sport and
        // News give "sport,news"; the second description has none.
        assertEquals(listOf("sport,news", ""), descriptions.map { it.interests })
        // Having a podcast makes the tabs entry carry a section.
        assertTrue(list.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().haveSection)
        // The loader keeps the last programme's audio id after it builds.
        assertEquals("9", loader.audioId)

        // No last programme: one entry fewer; no podcasts: no section tab.
        val bare = build(entity.copy(lastProgram = null, podcasts = emptyList()))
        // Eight entries minus the LastProgramDomainEntity leave seven.
        assertEquals(7, bare.size)
        assertFalse(bare.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().haveSection)

        var error: ErrorEntity? = null
        // A Result.Error carrying BodyNull reaches the error callback as ErrorEntity.Unknown.
        runBlocking { loader.buildProgramDetail({ error = it }, { }, Result.Error(ErrorEntity.BodyNull)) }
        assertEquals(ErrorEntity.Unknown, error)
    }
}
