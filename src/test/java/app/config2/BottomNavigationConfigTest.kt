package app.config2

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubsupport.StubData

/**
 * Remote config of the started app: BottomNavigationConfig (from Koin, as the splash and the home
 * use it) fetches with a 30-minute interval and builds the bottom navigation from the
 * `bottom_navigation` value of the Remote Config stand-in; fetched changes reach it.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationConfigTest {
    private val dir: File = Files.createTempDirectory("remote-config").toFile()

    @After
    fun stop() {
        System.clearProperty(StubData.DIR_PROPERTY)
        GlobalContext.get().get<BottomNavigationConfig>().fetchConfig()
        dir.deleteRecursively()
        GlobalContext.stopKoin()
    }

    @Test
    fun bottomNavigationFollowsTheFetchedConfig() {
        val config = GlobalContext.get().get<BottomNavigationConfig>()
        config.fetchConfig()
        assertEquals(1800L, FirebaseRemoteConfig.getInstance().settings.minimumFetchIntervalInSeconds)
        assertEquals(listOf("home", "news", "podcast", "playlist", "personal"), config.getBottomNavigationItems()?.map { it.icon })

        // The console changes the menu: the next fetch brings it; an unknown icon shows the home one.
        System.setProperty(StubData.DIR_PROPERTY, dir.path)
        File(dir, "remote-config.json").writeText("""{"bottom_navigation": "[{\"id\": 0, \"icon\": \"news\", \"link\": \"ser://news\"}, {\"id\": 1, \"icon\": \"radio\"}]"}""")
        // Until fetched, the active values stay.
        assertEquals(5, config.getBottomNavigationItems()?.size)
        config.fetchConfig()
        val items = config.getBottomNavigationItems()!!
        assertEquals(listOf(0, 1), items.map { it.id })
        assertEquals(listOf(com.nordetor.ser.R.drawable.ic_navigation_news, com.nordetor.ser.R.drawable.ic_navigation_home), items.map { it.getItemImage() })

        // Without the key the home keeps its own menu (null).
        File(dir, "remote-config.json").writeText("{}")
        config.fetchConfig()
        assertNull(config.getBottomNavigationItems())
    }
}
