package com.nordetor.ser.presentation.screens.home.serpod.podcast

import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: a podcast's detail from a podcasts-tab card, its newest episode apart from the others. */
@RunWith(RobolectricTestRunner::class)
class MelvaTraTest {
    @get:Rule
    val tab = PodcastsTab()

    @Test
    fun podcastDetailListsItsEpisodesBesidesTheLastOne() {
        val viewModel = tab.openCard<MelvaTraFragment>("Podcasts de los programas", 0).viewModel
        assertEquals("Despierta la Radio (podcast)", viewModel.getMelvaTraState().name)
        assertEquals("900102", viewModel.getMelvaTraState().lastAudioId)
        val components = viewModel.getPodcastUpdateState().listOfComponents
        assertEquals("900102", components.filterIsInstance<DetailDomainEntity.LastProgramDomainEntity>().single().audioId)
        // The episodes are asked for without the last one (audioId:not), newest first.
        val episodes = components.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().listLastPodcast
        assertEquals(listOf("900101", "900103", "900104"), episodes.filter { it.type == "audio" }.map { it.audioId })
    }
}
