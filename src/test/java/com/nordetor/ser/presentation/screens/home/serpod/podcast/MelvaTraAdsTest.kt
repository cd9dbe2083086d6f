package com.nordetor.ser.presentation.screens.home.serpod.podcast

import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The podcast detail's ads (settings/ads/program_detail, its [PROGRAMA] key filled in with the
 * podcast's name): the first one shown under the title, the others placed in the audio list; with
 * none set up, the audio list loads all the same.
 */
@RunWith(RobolectricTestRunner::class)
class MelvaTraAdsTest {
    @get:Rule
    val host = ZoneHost()


    /** The podcast screen's components once its audio list is in. */
    private fun podcast(id: String): List<DetailDomainEntity> {
        val model = GlobalContext.get().get<MelvaTraViewModel> { parametersOf(id) }
        fun components() = model.melvaTraLiveData.value?.listOfComponents.orEmpty()
        repeat(60) { if (components().none { it is DetailDomainEntity.TabsDomainEntity }) host.idle(2) }
        return components()
    }

    @Test
    fun podcastGetsItsProgrammeAds() {
        val components = podcast("5002")
        val inline = components.filterIsInstance<DetailDomainEntity.AdvertisementDomainEntity>().single().advertisement!!
        assertEquals("/1234/example/app/la-ventana-de-la-tarde/program_detail", inline.android)
        assertEquals("la-ventana-de-la-tarde", inline.pbskey)
        val audios = components.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().listLastPodcast
        val slots = audios.filter { it.type == "advertisement" }
        assertEquals(listOf("/1234/example/app/la-ventana-de-la-tarde/program_detail_mpu"), slots.map { it.adUnit })
        // At its position (5), or last when the list is shorter.
        assertEquals(minOf(5, audios.size - 1), audios.indexOf(slots.single()))
    }

    @Test
    fun podcastWithoutAdsStillListsItsAudios() {
        val path = "settings/ads/program_detail"
        val saved = host.read(path)
        host.database.child(path).setValue(null)
        try {
            val components = podcast("5002")
            assertTrue(components.none { it is DetailDomainEntity.AdvertisementDomainEntity })
            val audios = components.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().listLastPodcast
            assertTrue(audios.isNotEmpty() && audios.none { it.type == "advertisement" })
        } finally {
            host.database.child(path).setValue(saved)
        }
    }
}
