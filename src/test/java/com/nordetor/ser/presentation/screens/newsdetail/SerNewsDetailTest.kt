package com.nordetor.ser.presentation.screens.newsdetail

import android.app.Application
import android.os.Looper
import android.service.media.MediaBrowserService
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.news2.GetNewsDetail
import app.player3.PlayerProvider
import com.facebook.internal.FacebookInitProvider
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.NewsSectionEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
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
 * The news detail (ser/cover-news-details through GetNewsDetail and NewsRepository) as the home
 * shell opens it from a news link: its header and blocks, the social posts filled through oEmbed,
 * its audio played, the ads of the page kind its section and station pick; and the web view that
 * a news to be seen on the website opens.
 */
@RunWith(RobolectricTestRunner::class)
class SerNewsDetailTest {
    @get:Rule val standIns = StandIns()

    @Before
    fun pointAtStandIns() {
        // The player's media browser service is another job's: the host refuses its bind.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).declareActionUnbindable(MediaBrowserService.SERVICE_INTERFACE)
        // Android creates the manifest's providers before the app runs: the Facebook SDK's one.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.nordetor.ser.FacebookInitProvider")
    }

    private fun settle(steps: Int = 40) = repeat(steps) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /** Home, then the news link the shell handles (a push or a bottom-bar link): the screen shown. */
    private fun openFromHome(link: String): Any? {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        home.handleDeeplink(link)
        settle()
        return (home.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.primaryNavigationFragment
    }

    @Test
    fun detailShowsEachBlockAndPlaysItsAudio() {
        val detail = openFromHome("ser://news?id=n1001") as SerNewsDetailFragment
        val types = detail.newsDetails.map { it.type }
        assertEquals("header_image", types.first())
        assertEquals(listOf("paragraph_type", "paragraph_type", "audio_type", "image_type", "video_type", "social_type",
            "social_type", "more_type", "related_type"), types.filter { it != "ads_type" && it != "header_image" })
        // The Instagram post came from the Graph API's instagram_oembed, the tweet from Twitter's oEmbed.
        val posts = detail.newsDetails.filter { it.type == "social_type" }.map { it.social }
        assertEquals(listOf("https://www.instagram.com", "https://twitter.com"), posts.map { it.baseUrl })
        assertTrue(posts[0].data!!.contains("instagram-media"))
        assertEquals("n1004", detail.newsDetails.first { it.type == "more_type" }.moreInfo.single().newsId)

        // The screen gives the list its room below the toolbar: the blocks read in their rows, and the
        // audio block's play button queues the audio in the player.
        val list = detail.binding!!.recyclerView
        assertTrue(list.top >= detail.binding!!.toolbar.bottom && list.height > 0)
        // The header's image takes its room: each row is scrolled to, as a user reads down.
        fun row(type: String) = types.indexOf(type).let { list.scrollToPosition(it); settle(1); list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("El pleno del Congreso ha aprobado este jueves la nueva ley de vivienda.", row("paragraph_type").findViewById<TextView>(R.id.tvItemTitle).text.toString())
        assertEquals("Despierta la Radio: la entrevista del día", row("audio_type").findViewById<TextView>(R.id.tv_download_list_item_subtitle).text.toString())
        row("audio_type").findViewById<android.view.View>(R.id.play_button_2).performClick()
        settle(5)
        val queued = GlobalContext.get().get<PlayerProvider>().playlist.single() as SERPlayerItemEntity.Podcast
        assertEquals("900101", queued.id)
    }

    @Test
    fun headerFollowsTheKindOfNews() {
        val useCase = GlobalContext.get().get<GetNewsDetail>()
        val headers = mutableMapOf<String, NewsDetailEntity>()
        listOf("n1002", "n1005").forEach { id -> useCase.fetch(id, { }, { headers[id] = it.first() }) }
        settle(10)
        assertEquals("header_audio", headers["n1002"]!!.type)
        assertEquals("900117", headers["n1002"]!!.audio.id)
        assertEquals("header_video", headers["n1005"]!!.type)
        assertEquals("v7003", headers["n1005"]!!.video.id)
        // An unknown news: the detail fails and the screen shows its empty state.
        val model = GlobalContext.get().get<NewsDetailViewModel> { parametersOf(SerNewsDetailViewEntry.Deeplink("n9999")) }
        settle(10)
        assertEquals(true, model.emptyStateLiveData.value?.show)
    }

    @Test
    fun adsFollowTheSectionAndStation() {
        fun adUnits(section: NewsSectionEntity, station: RadioStationEntity): List<String> {
            val model = GlobalContext.get().get<NewsDetailViewModel> { parametersOf(SerNewsDetailViewEntry.NewsId("n1001", section, station)) }
            settle(20)
            val detail = model.newsDetailLiveData.value ?: error("no detail, empty state ${model.emptyStateLiveData.value}")
            return detail.detail.filter { it.type == "ads_type" }.map { it.adUnit + " " + it.pbskey }
        }
        val sports = NewsSectionEntity("c2VyL2RlcG9ydGVz", "Deportes", "deportes", false)
        val frontPage = NewsSectionEntity("", "Portada", "", true)
        val ser = RadioStationEntity("001000", "SER", "", "ser", true)
        val madrid = RadioStationEntity("013000", "SER Madrid", "", "radio-madrid", true)
        // Station "001000" with a section: {"[SECCION]": normalizedName}; its front page: no key.
        assertEquals(listOf("/1234/example/app/deportes/ser_news_detail_section deportes", "/1234/example/app/deportes/ser_news_detail_section_mpu deportes"),
            adUnits(sports, ser))
        assertEquals(listOf("/1234/example/app/ser_news_detail ", "/1234/example/app/ser_news_detail_mpu "), adUnits(frontPage, ser))
        // Another station: {"[EMISORA]": its normalizedName}, whatever the section.
        assertEquals("/1234/example/app/radio-madrid/ser_news_detail_station radio-madrid", adUnits(sports, madrid).first())
    }

    @Test
    fun newsSeenOnTheWebsiteOpensTheWebView() {
        val detail = openFromHome("ser://news?id=n1006") as SerNewsDetailFragment
        assertEquals(listOf("header_image", "special_type"), detail.newsDetails.map { it.type }.filter { it != "ads_type" }.take(2))
        val list = detail.binding!!.recyclerView
        list.layout(0, 0, 1080, 100_000)
        list.findViewHolderForAdapterPosition(detail.newsDetails.indexOfFirst { it.type == "special_type" })!!.itemView.performClick()
        settle(5)
        val host = detail.parentFragmentManager.primaryNavigationFragment as SerNewsWebView
        val web = host.binding!!.webView
        assertEquals("https://news.example/cultura/n1006.html", shadowOf(web).lastLoadedUrl)
    }
}
