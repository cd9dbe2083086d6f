package com.nordetor.ser.presentation.screens.news

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.service.media.MediaBrowserService
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.player3.PlayerProvider
import com.nordetor.ser.R
import androidx.test.core.app.ApplicationProvider
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.newsdetail.SerNewsDetailFragment
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testsupport.StandIns

/**
 * The news feed as the home shell opens it (bottom bar "Noticias"): covers of the SER front page
 * from the stand-in server, the ads of settings/ads/ser_news placed among them, the station's
 * most listened audios; a cover opens the news detail; a section picked shows its covers.
 */
@RunWith(RobolectricTestRunner::class)
class SerNewsFeedTest {
    @get:Rule val standIns = StandIns()

    @Before
    fun pointAtStandIns() {
        // The player's media browser service is another job's: the host refuses its bind, and the
        // home shell goes on without the player connection (its connection-failed path).
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).declareActionUnbindable(MediaBrowserService.SERVICE_INTERFACE)
    }

    private fun settle(steps: Int = 40) = repeat(steps) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    private fun HomeActivity.current() =
        (supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** The bottom bar's "Noticias" on [home]: the feed shown. */
    private fun openFeed(home: HomeActivity): SerNewsFragment {
        settle()
        val menu = home.binding.bottomMenu
        menu.selectedItemId = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Noticias" }.itemId
        settle()
        return home.current() as SerNewsFragment
    }

    @Test
    fun feedFromHomeOpensAnItem() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = openFeed(home)
        val rows = feed.viewModel.newsContentLiveData.value!!.content
        val covers = rows.filterIsInstance<SerNewsViewEntity.Cover>().map { it.data }
        // The leading news first (typed "main"), the banner at 1 and the robapaginas at 5.
        assertEquals(listOf("n1001", "", "n1004", "n1002", "n1005", "", "n1003", "n1006"), covers.map { it.newsId })
        assertEquals("main", covers[0].type)
        assertEquals(listOf(1, 5), covers.indices.filter { covers[it].type == "advertisment" })
        assertEquals("/1234/example/app/ser_news_mpu", covers[5].adUnit)
        // The most listened audios of the station close the feed, most listened first.
        val mostListened = (rows.last() as SerNewsViewEntity.MostListened).data
        assertEquals("900117", mostListened.first().audioId)
        val list = feed.binding!!.recyclerCoverNews
        assertEquals(rows.size, list.adapter!!.itemCount)
        // Scrolled to the end, back to the second ad and to the first: each ad row shows its own ad,
        // whichever recycled row holds it.
        fun adRows() = (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            row.findViewById<com.nordetor.ads.RobapaginasAdView>(R.id.nordetorAdView)?.let { list.getChildAdapterPosition(row) to it.adUnitId }
        }
        listOf(rows.lastIndex, 5, 1).forEach { list.scrollToPosition(it); settle(4) }
        assertEquals(1 to covers[1].adUnit, adRows().first())
        // Tapping the first most listened audio queues them all in the player, from that one.
        list.layout(0, 0, 1080, 100_000)
        val row = list.findViewHolderForAdapterPosition(rows.lastIndex)!!.itemView.findViewById<RecyclerView>(R.id.ser_news_recycler_2)
        settle(2)
        row.layout(0, 0, 100_000, 1000)
        row.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.play_button).performClick()
        settle(5)
        val queue = GlobalContext.get().get<PlayerProvider>().playlist.map { (it as SERPlayerItemEntity.Podcast).id }
        assertEquals(mostListened.map { it.audioId }, queue)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        val detail = home.current() as SerNewsDetailFragment
        assertTrue(detail.newsDetails.any { it.title == "El Congreso aprueba la nueva ley de vivienda" })
    }

    @Test
    fun pickingASectionShowsItsCovers() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = openFeed(home)
        // The sections row as laid out on screen: a finger on "Deportes" loads its covers.
        val sections = feed.binding!!.recyclerSections
        val sports = (0 until sections.childCount).map { sections.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(R.id.unselectedText).text == "Deportes" }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            sports.dispatchTouchEvent(MotionEvent.obtain(time, time, it, sports.width / 2f, sports.height / 2f, 0))
        }
        settle()
        val covers = feed.viewModel.newsContentLiveData.value!!.content.filterIsInstance<SerNewsViewEntity.Cover>().map { it.data }
        // Its news, and the section's banner (settings/ads/ser_news_section) with the section's name in its unit.
        assertEquals(listOf("n1002", "", "n1005"), covers.map { it.newsId })
        assertEquals("/1234/example/app/deportes/ser_news_section", covers[1].adUnit)
        // The covers show below the sections, each row's headline readable.
        val list = feed.binding!!.recyclerCoverNews
        assertTrue(list.top >= sections.bottom && list.height > 0)
        assertEquals("Remontada histórica en la ida de semifinales",
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.action).text.toString())
    }

    @Test
    fun adsGoInWhereTheGrowingListReaches() {
        val model = GlobalContext.get().get<SerNewsViewModel> { parametersOf("", RadioStationEntity("013000", "SER", "", "ser", true)) }
        val cover = { id: String -> NewsCoverEntity(newsId = id, titleFront = id) }
        model.coverSuccess((1..5).map { cover("n$it") }, emptyList<Any>(), emptyList())
        val ads = listOf(2, 6).map { AdvertismentEntity().apply { position = it; android = "/unit/$it" } }
        model.successAds(ads)
        val ids = model.newsContentLiveData.value!!.content.map { (it as SerNewsViewEntity.Cover).data.let { c -> c.newsId.ifEmpty { c.adUnit } } }
        // 5 items, ads at 2 and 6: the first goes in at index 2 (6 items), the second is dropped.
        assertEquals(listOf("n1", "n2", "/unit/2", "n3", "n4", "n5"), ids)
        // An ads answer that holds no ad (a body-less response): the covers still show.
        model.successAds(emptyList())
        assertEquals(6, model.newsContentLiveData.value!!.content.size)
        // No ad at all: the covers still show.
        model.failureAds(com.nordetor.serdata.entities.ErrorEntity.Unknown)
        assertEquals(6, model.newsContentLiveData.value!!.content.size)
    }
}
