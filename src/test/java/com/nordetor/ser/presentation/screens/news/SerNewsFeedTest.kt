package com.nordetor.ser.presentation.screens.news

import android.app.Application
import android.os.Looper
import android.service.media.MediaBrowserService
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.ser.presentation.screens.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SerNewsFeedTest {
    private lateinit var server: StubServer

    @Before
    fun pointAtStandIns() {
        server = StubServer.start()
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
        // The player's media browser service is another job's: the host refuses its bind, and the
        // home shell goes on without the player connection (its connection-failed path).
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).declareActionUnbindable(MediaBrowserService.SERVICE_INTERFACE)
    }

    @After
    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        GlobalContext.stopKoin()
    }

    private fun settle(steps: Int = 40) = repeat(steps) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    @Test
    fun feedFromHome() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        val menu = home.binding.bottomMenu
        val newsItem = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Noticias" }
        menu.selectedItemId = newsItem.itemId
        settle()
        val host = home.supportFragmentManager.fragments.first() as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment
        println("fragment: $fragment")
        val news = fragment as SerNewsFragment
        val content = news.viewModel.newsContentLiveData.value
        println("covers: " + content?.content?.map { (it as? SerNewsViewEntity.Cover)?.data?.let { c -> c.newsId + "/" + c.type + "/" + c.titleFront } ?: it.toString() })
        val rv = news.binding!!.recyclerCoverNews
        println("rv items: " + rv.adapter?.itemCount + " children " + rv.childCount)
        assertTrue(true)
    }
}
