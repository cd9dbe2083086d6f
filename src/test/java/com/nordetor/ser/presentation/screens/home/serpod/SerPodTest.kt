package com.nordetor.ser.presentation.screens.home.serpod

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.home.sections.SerPodAdapter
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 and 2 of the podcasts tab: the cover's sections, a section's programmes, the programme lists. */
@RunWith(RobolectricTestRunner::class)
class SerPodTest {
    @get:Rule
    val tab = PodcastsTab()

    @Test
    fun sectionOfTheCoverListsItsProgrammesWithTheCategoryAds() {
        val sections = tab.serPod.viewModel.sections!!
        assertEquals(listOf("Programas", "Podcasts de los programas", "Podcast originales", "Secciones", "Actualidad", "Cultura",
            "Deportes", "Local", "Humor", "Ciencia", "Sociedad"), sections.map { it.sectionName })
        tab.serPod.openSection(sections.first())
        tab.idle()
        val list = tab.shown<SerPodListFragment>()
        // The section's cards, with the category's ads at their positions, keyed by the page name.
        assertEquals(listOf("14", "", "22", "31", "45", "", "58"), list.adapter.cards.map { it.cardId })
        assertEquals(listOf("advertisment", "advertisment"), list.adapter.cards.filter { it.cardId.isEmpty() }.map { it.type })
        assertEquals("programas", list.adapter.cards[1].pbskey)
        // The ad row is asked for with the card's ad type, not its row type.
        val adRow = list.binding!!.recyclerView.findViewHolderForAdapterPosition(1) as SerPodAdapter.AdViewHolder
        assertEquals(list.adapter.cards[1].adType, (adRow.binding.adView as RobapaginasAdView).customTargeting["pos"])

        // The ad key: "Mi Seccion" becomes "mi_seccion"; an ad placed past the end is left out.
        val viewModel = list.viewModel
        viewModel.pageName = "Mi Seccion"
        viewModel.successAds(listOf(AdvertismentEntity(android = "/unit", position = 0, type = "banner"), AdvertismentEntity(position = 99)))
        val state = viewModel.initialStateLiveData.value!!
        assertEquals("mi_seccion", state.advertismentEntity!!.pbskey)
        assertEquals(listOf("", "14", "22", "31", "45", "58"), state.section!!.cards!!.map { it.cardId })
        assertEquals("mi_seccion", state.section!!.cards!![0].pbskey)
    }

    /** The side menu's interests: each opens the cover's section of its name, whose programme cards open. */
    @Test
    fun sideMenuInterestsListTheirProgrammes() {
        fun open(interest: String): List<View> {
            tab.home.navController.popBackStack(R.id.podcastFragment, false)
            tab.tapMenu(R.id.rv_menu_interest, interest)
            val list = tab.shown<SerPodListFragment>().binding!!.recyclerView
            assertEquals(interest, tab.shown<SerPodListFragment>().binding!!.collapsingToolbar.title)
            return list.children.filter { it.findViewById<View>(R.id.cardView) != null }.toList()
        }
        fun List<View>.titles() = map { it.findViewById<TextView>(R.id.subtitleView).text.toString() }
        assertEquals(listOf("Deporte Total"), open("Deportes").titles())
        val culture = open("Cultura")
        assertEquals(listOf("La Ventana de la Tarde", "A Vivir el Fin de Semana", "La Sobremesa"), culture.titles())
        culture[0].findViewById<View>(R.id.cardView).performClick()
        tab.idle(30)
        assertEquals("La Ventana de la Tarde", tab.shown<ProgramDetailFragment>().viewModel.programDetail.nameProgram)
    }

    @Test
    fun programmeListsOfEveryStationAndOfOne() {
        // The side menu's "all programmes"; its action button shows the list again.
        tab.tapMenu(R.id.tv_all_programs)
        tab.shown<SerPodProgramListFragment>().binding!!.actionButton.performClick()
        tab.idle(30)
        val all = tab.shown<SerPodProgramListFragment>().viewModel.programStateLiveData.value!!
        assertFalse(all.byStation)
        val allIds = all.programs.map { it.programId }
        assertTrue(allIds.containsAll(listOf("14", "210", "310", "610", "7149")))

        tab.home.onScreenTransition(HomeAction.PlayStationAction(RadioStationEntity(id = "013100", name = "SER Barcelona")))
        tab.idle(30)
        val one = tab.shown<SerPodProgramListFragment>().viewModel.programStateLiveData.value!!
        assertTrue(one.byStation)
        val ids = one.programs.filter { it.type == "program" }.map { it.programId }
        assertTrue(ids.contains("310"))
        assertFalse(ids.contains("210"))

        // Scrolled to the end, back to the second ad and to the top: each ad row shows its own ad,
        // whichever recycled row holds it.
        val list = tab.shown<SerPodProgramListFragment>().binding!!.programsList
        fun adRows() = list.children.mapNotNull { row -> row.findViewById<RobapaginasAdView>(R.id.nordetorAdView)?.let { list.getChildAdapterPosition(row) to it.adUnitId } }.toList()
        listOf(list.adapter!!.itemCount - 1, 5, 0).forEach { position ->
            list.scrollToPosition(position)
            tab.idle(4)
        }
        assertEquals(listOf(1 to one.programs[1].adUnit), adRows())

        // Shown again with no network: the loading ends in the empty state.
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}")
        tab.shown<SerPodProgramListFragment>().binding!!.actionButton.performClick()
        tab.idle(30)
        val failed = tab.shown<SerPodProgramListFragment>().binding!!
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(failed.loadingAnimation.visibility, failed.emptyState.visibility))
    }
}
