package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import android.view.View
import android.widget.TextView
import app.sectiondetail.SectionDetailUseCase
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Job 4: a section's detail from the podcasts tab; its tabs are fetched for audios or videos only. */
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
}
