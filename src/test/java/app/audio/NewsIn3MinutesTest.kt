package app.audio

import app.callbacks2.CallbackDispatcher
import app.data.api.AudioApi
import app.repository.NewsIn3MinutesRepository
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioViewModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.nordetor.serdata.entities.bulletin.AudioEntity
import com.nordetor.serdata.entities.bulletin.BulletinEntity
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import android.service.media.MediaBrowserService
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.player3.PlayerProvider
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import testsupport.StandIns

/**
 * News in 3 minutes: programme 14, programme 7149, section 8178 (only what was published after
 * 08:00 today) and the station's audio news, in that order, each audio once; on the home's live
 * cover, their row queues them all in the player.
 */
@RunWith(RobolectricTestRunner::class)
class NewsIn3MinutesTest {
    @get:Rule val standIns = StandIns()

    // Lists as Retrofit's Gson converter builds them (ArrayList, which the view model expects).
    /** Runs the view model as the cover does: kind 23 hands the list to the cover's view model. */
    private fun fetch(viewModel: NewsIn3MinutesViewModel, station: String): List<String> {
        val cover = GlobalContext.get().get<CalreRioViewModel>()
        runBlocking { viewModel.fetchNewsIn3Minutes(station, CallbackDispatcher(cover, 23)) }
        return cover.newsIn3Minutes!!.map { it.audioId }
    }

    @Test
    fun fourFeedsFromTheServer() {
        // Each feed's latest audio (programme 14, 7149, section 8178 dated today 10:00 +01:00) and
        // the latest audio news of station 013000.
        assertEquals(listOf("900102", "900105", "900107", "900110"), fetch(GlobalContext.get().get(), "013000"))
    }

    @Test
    fun theCoverRowPlaysThemAll() {
        // The player's media browser service is another job's: the host refuses its bind.
        shadowOf(standIns.app).declareActionUnbindable(MediaBrowserService.SERVICE_INTERFACE)
        // The host closes the shell after the test (the cover's event stream is static), as on a device.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var row: RecyclerView? = null
        // The user scrolls the cover down to the news-in-3-minutes module.
        standIns.runUntil {
            val cover = standIns.shown(home).filterIsInstance<CalreRioFragment>().lastOrNull()?.binding?.recycler
            val at = cover?.getAdapterElements()?.indexOfFirst { it is CalreRioRecyclerModel.NewsIn3Minutes.Content } ?: -1
            if (at >= 0) cover!!.scrollToPosition(at)
            row = home.findViewById(R.id.calre_rio_recycler_3)
            row?.adapter?.itemCount == 4 && row!!.childCount > 0
        }
        // The row lays out its audios across; the second one's play button queues the four.
        val second = row!!.getChildAt(1)
        assertEquals(true, second.left > 0 && second.findViewById<android.widget.TextView>(R.id.contentView).text.isNotEmpty())
        second.findViewById<View>(R.id.contentGroup).performClick()
        standIns.runUntil { GlobalContext.get().get<PlayerProvider>().playlist.isNotEmpty() }
        assertEquals(listOf("900102", "900105", "900107", "900110"), GlobalContext.get().get<PlayerProvider>().playlist.map { (it as SERPlayerItemEntity.Podcast).id })
    }

    private fun audio(id: String, program: String, section: String = "", published: OffsetDateTime = OffsetDateTime.now().minusDays(3)) =
        AudioEntity(sectionId = section, audioId = id, audioPublicationDate = published.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")), audioUrl = AudioUrlEntity("https://audio.example/$id.mp3"), audioSize = "1", stationId = "", programId = program)

    @Test
    fun slotsAreFilteredOrderedAndDeduplicated() {
        val today8 = LocalDate.now().atTime(8, 0).atZone(ZoneId.systemDefault()).toOffsetDateTime()
        val api = object : AudioApi {
            override suspend fun fetchProgram14Audio() = Response.success<List<AudioEntity>>(arrayListOf(audio("a", "14")))
            // The sports flash repeats "a": the programme's copy, first in order, stays.
            override suspend fun fetchProgram7149Audio() = Response.success<List<AudioEntity>>(arrayListOf(audio("b", "7149"), audio("a", "7149")))
            // Programme 14 within section 8178 is the "today" slot: yesterday's audio is left out.
            override suspend fun fetchSection8178Audio() = Response.success<List<AudioEntity>>(arrayListOf(
                audio("late", "14", "8178", today8.minusHours(10)), audio("c", "14", "8178", today8.plusDays(1)),
            ))
            override suspend fun fetchAudioNews(id: String, deviceType: String, pageNumber: Int, itemsPerPage: Int) =
                Response.success<List<BulletinEntity>>(arrayListOf(BulletinEntity(audioId = "d-$id", duration = 180)))
        }
        assertEquals(listOf("a", "b", "c", "d-st"), fetch(NewsIn3MinutesViewModel(NewsIn3MinutesRepository(api)), "st"))
        // A feed that fails (here the station's news) leaves only its slot empty.
        val failing = object : AudioApi by api {
            override suspend fun fetchAudioNews(id: String, deviceType: String, pageNumber: Int, itemsPerPage: Int) =
                Response.error<List<BulletinEntity>>(500, "".toResponseBody())
        }
        assertEquals(listOf("a", "b", "c"), fetch(NewsIn3MinutesViewModel(NewsIn3MinutesRepository(failing)), "st"))
    }
}
