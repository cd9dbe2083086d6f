package com.nordetor.ser.presentation.screens.home.serpod.programs.sections

import app.sectiondetail.SectionDetailUseCase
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
