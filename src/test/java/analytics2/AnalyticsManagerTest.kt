package analytics2

import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import io.didomi.sdk.Didomi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import util.ClassNameHelper

/**
 * The analytics of the started app: AnalyticsManager (from Koin) turns page views and media starts
 * into the "nordetor.*" values its listeners and the analytics SDKs receive, with the Didomi
 * consent status that SERApplication's Didomi start gives.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {
    private val status = Didomi.getInstance().userStatus

    @After
    fun stop() {
        listOf(status.purposes.consent, status.vendors.consent).forEach { it.enabled.clear(); it.disabled.clear() }
        GlobalContext.stopKoin()
    }

    /** The values of the next audio start, as its listeners get them. */
    private fun AnalyticsManager.audioStart(title: String): Map<String, Any> {
        var event: Map<String, Any> = emptyMap()
        val listener = object : AnalyticsManager.EmptyAnalyticsListener() {
            override fun onAudioStart(id: String, map: HashMap<String, Any>) { event = map + ("id" to id) }
        }
        addListener(listener)
        trackAudioStart("podcast player", "a-1", title, "600", "manual")
        removeListener(listener)
        return event
    }

    @Test
    fun audioStartCarriesThePageAndProgramOfTheLastPageView() {
        val analytics = GlobalContext.get().get<AnalyticsManager>()
        analytics.trackPageView(ClassNameHelper.nameOf(SettingsViewModel::class))
        val settings = analytics.audioStart("Hoy por hoy")
        assertEquals(": Ajustes", settings["nordetor.nombrepantalla"])
        assertEquals("Hoy por hoy", settings["nordetor.programamultimedia"])
        assertEquals("inicio_audio:", (settings["nordetor.type_of_event"] as String).substringBefore(':') + ":")
        assertEquals(listOf("a-1", "600", "audio", false, "not-set"), listOf("id", "nordetor.duraciontotalmultimedia",
            "nordetor.tipomultimedia", "nordetor.logado", "nordetor.usuarioprisaid").map { settings[it] })

        // A programme page names the programme for the media events that follow; an unknown
        // screen is reported by its own name.
        analytics.trackPageView(ClassNameHelper.nameOf(ProgramDetailViewModel::class), program = "La ventana")
        val program = analytics.audioStart("Episodio 1")
        assertEquals(": Detalle de programa", program["nordetor.nombrepantalla"])
        assertEquals("La ventana", program["nordetor.programamultimedia"])
        assertEquals("La ventana", program["nordetor.programa"])
        analytics.trackPageView("Pantalla nueva")
        assertEquals(": Pantalla nueva", analytics.audioStart("x")["nordetor.nombrepantalla"])
    }

    @Test
    fun consentStatusFollowsTheDidomiChoices() {
        val analytics = GlobalContext.get().get<AnalyticsManager>()
        fun consent() = analytics.audioStart("x")["nordetor.consentsdidomi"]
        // Nothing asked (outside the regulation), all accepted, all refused, mixed.
        assertEquals("no-gdpr", consent())
        status.purposes.consent.enabled += listOf("cookies", "analytics")
        status.vendors.consent.enabled += "google"
        assertEquals("all-accepted", consent())
        listOf(status.purposes.consent, status.vendors.consent).forEach { it.disabled += it.enabled; it.enabled.clear() }
        assertEquals("all-denied", consent())
        status.purposes.consent.enabled += "cookies"
        assertEquals("custom", consent())
    }
}
