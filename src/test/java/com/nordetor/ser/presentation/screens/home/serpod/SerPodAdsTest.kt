package com.nordetor.ser.presentation.screens.home.serpod

import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The ads of the programme lists, read from settings/ads of the Realtime Database stand-in as the
 * started app reads them: a station's programme list gets the station's ads (its [EMISORA] key
 * filled in) merged at their positions and the first one as its sticky ad; with no ads set up,
 * the lists show as they are.
 */
@RunWith(RobolectricTestRunner::class)
class SerPodAdsTest {
    @get:Rule
    val host = ZoneHost()


    private fun card(id: String) = Card(id, id, "Programa $id", "", "", "", "", "program", 0, "", "program")

    private fun sectionList(): SerPodListViewModel =
        GlobalContext.get().get<SerPodListViewModel>().apply {
            pageName = "Mi Seccion"
            onSectionLoaded(SectionEntity(idSection = "8190", sectionName = "Humor", cards = listOf("A", "B", "C", "D", "E").map(::card)))
            repeat(40) { if (initialStateLiveData.value == null) host.idle(2) }
        }

    @Test
    fun stationProgrammesGetTheirAdsMerged() {
        val barcelona = RadioStationEntity(id = "013100", name = "SER Barcelona", normalizedName = "ser-barcelona")
        val list = GlobalContext.get().get<SerPodProgramListViewModel> {
            parametersOf(ProgramViewEntry.ProgramEntry(true, barcelona))
        }
        repeat(40) { if (list.programStateLiveData.value?.programs?.any { it.type == "advertisement" } != true) host.idle(2) }
        val programs = list.programStateLiveData.value!!.programs
        // Sorted by priority (the one of priority 2 last), with the ads at 1 and 5.
        assertEquals(listOf(1, 5), programs.indices.filter { programs[it].type == "advertisement" })
        assertEquals("Las noticias en 3 minutos", programs.last().programName)
        assertEquals("/1234/example/app/ser-barcelona/programs_by_station", programs[1].adUnit)
        assertEquals("/1234/example/app/ser-barcelona/programs_by_station_mpu", programs[5].adUnit)
        assertEquals("/1234/example/app/ser-barcelona/programs_by_station", list.stickyAdStateLiveData.value!!.ad.android)

        // The ads' settings change while the list is open: the ads merge again, each in once.
        val position = host.database.child("settings/ads/programs_by_station/1/position")
        position.setValue(4)
        try {
            repeat(40) { if (list.programStateLiveData.value!!.programs[5].type == "advertisement") host.idle(2) }
            val merged = list.programStateLiveData.value!!.programs
            assertEquals(listOf(1, 4), merged.indices.filter { merged[it].type == "advertisement" })
        } finally {
            position.setValue(5)
        }
    }

    @Test
    fun listsShowWithoutAdsWhenNoneAreSetUp() {
        val paths = listOf("settings/ads/categories", "settings/ads/programs_by_station")
        val saved = paths.associateWith { host.read(it) }
        paths.forEach { host.database.child(it).setValue(null) }
        try {
            val state = sectionList().initialStateLiveData.value!!
            assertEquals(listOf("A", "B", "C", "D", "E"), state.section!!.cards!!.map { it.cardId })
            assertNull(state.advertismentEntity)
            val list = GlobalContext.get().get<SerPodProgramListViewModel> {
                parametersOf(ProgramViewEntry.ProgramEntry(true, RadioStationEntity(id = "013200", normalizedName = "ser-sevilla")))
            }
            repeat(40) { if (list.programStateLiveData.value == null) host.idle(2) }
            host.idle(4)
            assertTrue(list.programStateLiveData.value!!.programs.run { isNotEmpty() && none { it.type == "advertisement" } })
            assertNull(list.stickyAdStateLiveData.value)
        } finally {
            saved.forEach { (path, value) -> host.database.child(path).setValue(value) }
            host.idle(2)
        }
    }
}
