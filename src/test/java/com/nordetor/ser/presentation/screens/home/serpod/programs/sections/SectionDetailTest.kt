package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import android.view.View
import android.widget.TextView
import app.detail.audio.ProgramLastAudioHolder
import app.player3.PlayerProvider
import app.sectiondetail.SectionDetailUseCase
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.fingerTap

/** A section's detail from the podcasts tab; its tabs are fetched for audios or videos only. */
@RunWith(RobolectricTestRunner::class)
class SectionDetailTest {
    @get:Rule
    val tab = PodcastsTab()

    @Test
    fun sectionDetailAndItsTabs() {
        // The title of the cover's "Secciones" row opens its section.
        val detail = tab.openRow<SectionDetailFragment>("Secciones")
        assertEquals("El Boletín", detail.viewModel.programDetail.nameProgram)
        assertEquals("Boletines horarios.", detail.viewModel.programDetail.shortDescription)
        // Its list, laid out as a tall screen lays it out: the ad row is built (no fill here) and
        // the episodes read their sizes in megabytes.
        val list = detail.binding!!.audioContent
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        assertTrue(ZoneHost.views(list).any { it is RobapaginasAdView })
        val sizes = ZoneHost.views(list).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.endsWith(" MB") }.toList()
        assertTrue(sizes.isNotEmpty() && sizes.all { Regex("\\d+,\\d MB").matches(it) })

        val useCase = GlobalContext.get().get<SectionDetailUseCase>()
        var audios: List<DetailDomainEntity>? = null
        var other: List<DetailDomainEntity>? = null
        useCase.fetchSections("8178", "", "", "audios", 1, 20, { }, { audios = it })
        useCase.fetchSections("8178", "", "", "podcasts", 1, 20, { }, { other = it })
        tab.idle()
        assertTrue(audios!!.isNotEmpty())
        // Any other tab type asks for nothing and answers nothing.
        assertNull(other)
    }

    /** On a phone's screen (411 × 891 dp), where the list has room below the section's header. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theHeaderEpisodePlaysFromItsPlayIcon() {
        val detail = tab.openRow<SectionDetailFragment>("Secciones")
        val header = ZoneHost.holders<ProgramLastAudioHolder>(detail.requireView()).single()
        assertEquals("Boletín de las 10:00", header.binding.timeText.text.toString())
        // A finger on the header episode's play icon queues it.
        fingerTap(header.binding.thumbImage)
        tab.idle(4)
        assertEquals("900107", (GlobalContext.get().get<PlayerProvider>().playlist.first() as SERPlayerItemEntity.Podcast).id)
    }
}
