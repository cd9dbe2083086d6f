package app.download3

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.download2.DownloadManager
import app.download2.DownloadManagerProvider
import app.media3.DownloadProgress
import app.media3.fromAudio
import app.size.SyncManager
import androidx.viewpager2.widget.ViewPager2
import app.podcast.list.DownloadViewHolder
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import android.content.ComponentName
import android.content.Context
import android.widget.TextView
import app.detail.audio.AudioDownloadViewHolder
import app.detail.audio.ProgramLastAudioHolder
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import androidx.appcompat.app.AppCompatActivity
import audio.service.AudioItemsApi
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import confirmdownload.ConfirmDownloadDialogFragment
import com.nordetor.serdata.entities.audio.AudioUrlEntity
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import java.io.File
import java.net.ServerSocket
import app.podcast.list.toPodcast
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.serplayer.service.SERPlayerService
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import app.valmelix.ModifyValmeLixViewModel
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import com.nordetor.ser.presentation.components.contextualdialog.ContextualAdapter
import testsupport.fingerTap

/**
 * Downloads through the started app's Koin modules: StartDownload (what the audio menus call) →
 * DownloadManagerImpl → SERDownloadManager → the file from the stand-in server and its row in
 * `media_database`; the confirm dialog, Wi-Fi, storage-cap and failure rules; the size warning and
 * size units; the downloaded list; deletes.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun pointAtStandIns() {
        // A handle that an earlier test's app left open belongs to that app's files.
        MediaDatabase.instance = null
        server = StubServer.start()
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
        // A device with mounted storage and room to spare, on Wi-Fi.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        network(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @After
    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        GlobalContext.stopKoin()
        // The database handle is kept for the process; each test starts a new app.
        MediaDatabase.instance?.close()
        MediaDatabase.instance = null
    }

    private fun network(transport: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private val manager: DownloadManager get() = get<DownloadManagerProvider>().getManager()

    /** The audio as the app's audio API gives it (the stand-in server's data). */
    private fun audio(id: String): AudioEntity = runBlocking {
        get<AudioItemsApi>().fetchAudioItems(id, "ser").body()!!.single()
    }

    /** Starts the download as the audio menus do and waits for where it ends. */
    private fun download(audio: AudioEntity): DownloadProgress.State {
        // From rest (as the dialog leaves an item), so the wait sees only this attempt's outcome.
        manager.changeStateToIdle(audio.fromAudio())
        val progress = manager.observeProgress(audio.fromAudio())
        get<StartDownload>().startDownload(audio)
        return runBlocking {
            withTimeout(20_000) {
                progress.first { it.state != DownloadProgress.State.IDLE && it.state != DownloadProgress.State.DOWNLOAD }.state
            }
        }
    }

    /** id → (size, local path) of the rows of media_table. */
    private fun rows(): Map<String, Pair<Long, String>> =
        get<MediaDatabase>().openHelper.readableDatabase.query("SELECT * FROM media_table").use { c ->
            assertEquals(10, c.columnCount)
            generateSequence { if (c.moveToNext()) c else null }.associate {
                it.getString(it.getColumnIndexOrThrow("id")) to
                    (it.getLong(it.getColumnIndexOrThrow("size")) to it.getString(it.getColumnIndexOrThrow("local_path")))
            }
        }

    private fun idle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun episodeIsDownloadedToDiskAndDatabase() {
        val audio = audio("900101")
        assertEquals(DownloadProgress.State.SUCCESS, download(audio))
        waitFor { "900101" in rows() }
        val (size, path) = rows().getValue("900101")
        assertEquals(194_560L, size)
        assertEquals(194_560L, File(path).length())
        assertEquals(194_560L, manager.getDownloadedSize())
    }

    /** The home shell as the splash opens it (its player service not bound by this host). */
    private fun homeShell(): ActivityController<HomeActivity> {
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        return Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    @Test
    fun fromTheProgrammePageConfirmShowsItsDialogAndRefusalsAreTold() {
        val controller = homeShell()
        val home = controller.get()
        val steps = { n: Int -> repeat(n) { idle() } }
        /** The latest episode of programme [id] as its page shows it, with its download button. */
        fun latest(id: String, title: String): Pair<String, ProgressBarDownload> {
            val detail = ZoneHost.openProgramme(home, id, title, steps)
            val row = ZoneHost.holders<ProgramLastAudioHolder>(detail.requireView()).single()
            return detail.viewModel.lastProgram!!.audioId!! to (row.binding.playButton as ProgressBarDownload)
        }
        fun told(text: Int) = ZoneHost.views(home.window.decorView).filterIsInstance<TextView>().any { it.isShown && it.text == home.getString(text) }

        // "Confirm before download": the row reads the size (not "downloading"), a finger on its
        // download icon opens the dialog, and while the download runs its cancel icon shows.
        manager.setConfirmDownload(true)
        val (first, button) = latest("45", "Deporte Total")
        assertFalse(button.binding.tvSizeDownload.text.contains("Descargando"))
        fingerTap(button.binding.ivDownload)
        waitFor { ZoneHost.fragments(home.supportFragmentManager.fragments).any { it is ConfirmDownloadDialogFragment } }
        steps(2)
        fingerTap((ZoneHost.fragments(home.supportFragmentManager.fragments).single { it is ConfirmDownloadDialogFragment } as ConfirmDownloadDialogFragment)
            .binding.footerPositiveBtn)
        waitFor { button.binding.ivCancel.isShown && button.binding.ivCancel.width > 0 }
        waitFor { first in rows() }
        manager.setConfirmDownload(false)
        // "Wi-Fi only" on a mobile network: the user is told to connect to Wi-Fi.
        manager.setOnlyWifi(true)
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        val (second, secondButton) = latest("22", "Hora 14")
        secondButton.binding.ivDownload.performClick()
        waitFor { told(R.string.connect_wifi_navigate) }
        assertFalse(second in rows())
        controller.pause().stop().destroy()
    }

    @Test
    fun anEpisodeOfTheProgrammesListShowsItsSizeOpensItsOptionsAndDownloadsFromItsIcon() {
        val controller = homeShell()
        val home = controller.get()
        val steps = { n: Int -> repeat(n) { idle() } }
        val detail = ZoneHost.openProgramme(home, "14", "Despierta la Radio", steps)
        val episode = audio("900103")
        val row = ZoneHost.holders<AudioDownloadViewHolder>(detail.requireView()).first { it.binding.tertiaryText.text == episode.audioName }
        // 460,800 bytes.
        assertEquals(String.format("%.1f MB", 0.4), row.binding.downloadProgress.binding.tvSizeDownload.text.toString())
        // Its options: what the latest episode's menu offers.
        row.binding.imageTwo.performClick()
        steps(4)
        val menu = ZoneHost.fragments(home.supportFragmentManager.fragments).filterIsInstance<ContextualDialogFragment>().single()
        assertEquals(listOf(ContextualItemType.SAVE, ContextualItemType.DOWNLOAD, ContextualItemType.SHARE), menu.adapter.items.map { it.type })
        menu.dismiss()
        // Its icon, with "confirm before download" on: the dialog's accept button, in reach, starts it.
        manager.setConfirmDownload(true)
        row.binding.downloadProgress.binding.ivDownload.performClick()
        waitFor { ZoneHost.fragments(home.supportFragmentManager.fragments).any { it is ConfirmDownloadDialogFragment } }
        val accept = (ZoneHost.fragments(home.supportFragmentManager.fragments).single { it is ConfirmDownloadDialogFragment } as ConfirmDownloadDialogFragment).binding.footerPositiveBtn
        steps(2)
        assertTrue(accept.width > 0)
        accept.performClick()
        waitFor { episode.audioId in rows() }
        controller.pause().stop().destroy()
    }

    @Test
    fun fromTheProgrammePageADownloadedEpisodeIsDeletedOnceConfirmed() {
        val episode = audio("900118")
        download(episode)
        waitFor { episode.audioId in rows() }
        val file = File(rows().getValue(episode.audioId).second)
        manager.setConfirmDownload(true)
        // A logged-in listener (the menu's download options ask others to log in).
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("userid", "3001").putBoolean("logged", true).commit()
        val controller = homeShell()
        val home = controller.get()
        val steps = { n: Int -> repeat(n) { idle() } }
        val detail = ZoneHost.openProgramme(home, "45", "Deporte Total", steps)
        val row = { ZoneHost.holders<AudioDownloadViewHolder>(detail.requireView()).single { it.binding.tertiaryText.text == episode.audioName } }
        // Its options icon, scrolled into sight: its menu's "Descargados" asks first; the dialog's
        // "Aceptar" deletes.
        row().binding.imageTwo.let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true) }
        steps(2)
        fingerTap(row().binding.imageTwo)
        steps(4)
        val menu = ZoneHost.fragments(home.supportFragmentManager.fragments).filterIsInstance<ContextualDialogFragment>().single()
        val option = ZoneHost.holders<ContextualAdapter.ContextualViewHolder>(menu.requireView()).single { menu.adapter.items[it.adapterPosition].type == ContextualItemType.DOWNLOAD }
        assertEquals("Descargados", menu.adapter.items[option.adapterPosition].name)
        fingerTap(option.binding.recyclerPlaylistItem as android.view.View)
        waitFor { ZoneHost.fragments(home.supportFragmentManager.fragments).any { it is ConfirmDownloadDialogFragment } }
        steps(2)
        val dialog = ZoneHost.fragments(home.supportFragmentManager.fragments).single { it is ConfirmDownloadDialogFragment } as ConfirmDownloadDialogFragment
        assertEquals("¿Eliminar descarga?", dialog.binding.headerTitle.text.toString())
        fingerTap(dialog.binding.footerPositiveBtn)
        waitFor { episode.audioId !in rows() }
        assertFalse(file.exists())
        // The row offers the download again: its menu reads "Descargar".
        steps(4)
        fingerTap(row().binding.imageTwo)
        steps(4)
        val again = ZoneHost.fragments(home.supportFragmentManager.fragments).filterIsInstance<ContextualDialogFragment>().single()
        assertTrue(again.adapter.items.any { it.type == ContextualItemType.DOWNLOAD && it.name == home.getString(R.string.common_download) })
        controller.pause().stop().destroy()
    }

    @Test
    fun confirmWifiCapAndFailureRules() {
        val first = audio("900101")
        // "Confirm before download": refused until the dialog's confirmation, then it runs.
        manager.setConfirmDownload(true)
        assertEquals(DownloadProgress.State.FAIL_CONFIRM_DOWNLOAD, download(first))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ConfirmDownloadDialogFragment.show(host.supportFragmentManager, first, false)
        idle()
        (host.supportFragmentManager.findFragmentByTag("ConfirmDownloadDialogFragment") as ConfirmDownloadDialogFragment)
            .binding.footerPositiveBtn.performClick()
        waitFor { "900101" in rows() }
        manager.setConfirmDownload(false)
        // "Wi-Fi only" on a mobile network.
        val second = audio("900102")
        manager.setOnlyWifi(true)
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(DownloadProgress.State.FAIL_WIFI, download(second))
        manager.setOnlyWifi(false)
        network(NetworkCapabilities.TRANSPORT_WIFI)
        // Storage with ten free 4 KB blocks: the 345,600-byte file does not fit.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100, 10, 10)
        assertEquals(DownloadProgress.State.FAIL_FIT_MEMORY, download(second))
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        // The cap counts what is on disk plus the new item: the second no longer fits.
        manager.setMaxSizeMemory(194_560L + 1_000)
        assertEquals(DownloadProgress.State.FAIL_MAX_CONFIG_MEMORY, download(second))
        // Its bytes leave the total again (right after the state is set).
        waitFor { manager.getDownloadedSize() == 194_560L }
        // The "more storage?" dialog, cancelled: the item rests again.
        GlobalContext.get().get<ModifyValmeLixViewModel> { parametersOf(second, AudioModel(second, false, false, false).toPodcast()) }
            .cancelSetting()
        waitFor { runBlocking { manager.observeProgress(second.fromAudio()).first().state } == DownloadProgress.State.IDLE }
        manager.setMaxSizeMemory(-1)
        // A file the server does not have: failed, nothing kept, the total unchanged.
        val missing = second.copy(audioId = "missing", audioUrl = AudioUrlEntity("https://cdn.example/audios/missing.txt"))
        assertEquals(DownloadProgress.State.FAIL_DOWNLOAD, download(missing))
        waitFor { "900101" in rows() }
        assertEquals(setOf("900101"), rows().keys)
        assertEquals(194_560L, manager.getDownloadedSize())
    }

    @Test
    fun downloadsAreListedAndPlayFromTheirFiles() {
        val audio = audio("900101")
        download(audio)
        waitFor { "900101" in rows() }
        var listed: List<AudioEntity> = emptyList()
        get<ObserveDownloadedAudio>().observe { listed = it }
        waitFor { listed.isNotEmpty() }
        assertEquals(listOf("900101"), listed.map { it.audioId })
        assertEquals(rows().getValue("900101").second, listed.single().localUrl)
        assertTrue(File(listed.single().localUrl).exists())
        // With no network, the player plays the listed episode from its file.
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        val player = Robolectric.buildService(SERPlayerService::class.java).create().get().tritonManager
        player.playItem(AudioModel(listed.single(), false, false, false).toPodcast())
        waitFor { player.currentStream == listed.single().localUrl }
        assertEquals(listed.single().localUrl, player.currentStream)
    }

    @Test
    fun sizeWarningShowsTheDownloadedSizeWithUnits() {
        download(audio("900101"))
        val warning = get<SizeWarningViewModel>()
        waitFor { warning.dataLoaded.value != null }
        assertEquals("190 KB", warning.dataLoaded.value!!.size)
        // Each unit truncates: bytes below 1 KB, then KB, MB and GB (the largest).
        val units = get<SyncManager>()
        val texts = listOf(512L, 1536L, 5L * 1024 * 1024 + 1, 3L * 1024 * 1024 * 1024, 2048L * 1024 * 1024 * 1024)
            .map { size -> var text = ""; units.getSizeWithUnits(size) { text = it }; waitFor { text.isNotEmpty() }; text }
        assertEquals(listOf("512 B", "1 KB", "5 MB", "3 GB", "2048 GB"), texts)
    }

    @Test
    fun myContentShowsTheDownloadsAndOneIsDeletedFromItsMenu() {
        download(audio("900101"))
        download(audio("900102"))
        waitFor { rows().size == 2 }
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true)
            .putString("userid", "3001").putBoolean("logged", true).commit()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SERPlayerService::class.java))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val steps = { n: Int -> repeat(n) { idle() } }
        home.handleDeeplink("ser://personal")
        steps(20)
        val zone = ZoneHost.shown<androidx.fragment.app.Fragment>(home)
        zone.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = 1
        steps(40)
        val content = ZoneHost.fragments(zone.childFragmentManager.fragments).filterIsInstance<MyContentFragment>().single()
        // The downloads' title opens their list.
        ZoneHost.views(content.requireView()).filterIsInstance<TextView>().single { it.isShown && it.text == home.getString(R.string.downloaded) }.performClick()
        steps(20)
        val list = ZoneHost.shown<PodcastListFragment>(home)
        val shownRows = { ZoneHost.holders<DownloadViewHolder>(list.requireView()) }
        assertEquals(setOf(audio("900101").audioName, audio("900102").audioName), shownRows().map { it.binding.tertiaryText.text.toString() }.toSet())
        val files = rows().values.map { File(it.second) }
        // With "confirm" on, the delete asks first; the dialog's accept button is in reach.
        manager.setConfirmDownload(true)
        shownRows().first().binding.imageTwo.performClick()
        ZoneHost.chooseOption(home, ContextualItemType.DOWNLOAD, steps)
        val accept = (ZoneHost.fragments(home.supportFragmentManager.fragments).single { it is ConfirmDownloadDialogFragment } as ConfirmDownloadDialogFragment).binding.footerPositiveBtn
        assertTrue(accept.width > 0)
        accept.performClick()
        waitFor { rows().size == 1 }
        waitFor { shownRows().size == 1 }
        // The deleted one's file is gone too.
        assertEquals(1, files.count { it.exists() })
        controller.pause().stop().destroy()
    }

    @Test
    fun deleteOneThenAll() {
        val first = audio("900101")
        val second = audio("900102")
        download(first)
        download(second)
        waitFor { rows().size == 2 }
        val firstFile = File(rows().getValue("900101").second)
        // As the audio menus delete one (no confirmation asked).
        get<CheckConfirmAndDeleteDownload>().checkAndDelete(first) {}
        waitFor { rows().keys == setOf("900102") }
        assertFalse(firstFile.exists())
        // The manager takes the bytes off its total after the row is gone, on its own thread.
        val secondSize = rows().getValue("900102").first
        waitFor { manager.getDownloadedSize() == secondSize }
        assertEquals(secondSize, manager.getDownloadedSize())
        // Settings: delete all.
        get<SettingsViewModel>().deleteAllData()
        waitFor { rows().isEmpty() && manager.getDownloadedSize() == 0L }
        assertEquals(0L, manager.getDownloadedSize())
    }

    /** Runs the app's threads and the main looper until [done], failing after 20 s of real time. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (!done() && System.nanoTime() < end) idle()
        assertTrue(done())
    }
}
