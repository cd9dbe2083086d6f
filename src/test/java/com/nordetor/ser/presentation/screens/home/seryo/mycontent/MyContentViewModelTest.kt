package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapterModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapterModel.AudiosAdapterModel.DownloadedAudiosAdapterModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.serdata.entities.ErrorEntity
import app.programs.ProgramsDiffAdapter
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * My content: the view model from the started app's Koin modules lists the user's saved items
 * (ids in the Realtime Database stand-in, entities from the stand-in server through ShowApi), and
 * unfollowing a programme takes it off the saved ids; MyContentLoader's row building.
 */
@RunWith(RobolectricTestRunner::class)
class MyContentViewModelTest {
    @get:Rule
    val host = ZoneHost()

    @Test
    fun savedProgramsAndVideosAreListedAndAProgrammeCanBeUnfollowed() {
        // The login and both saved-id lists are written before the view model is obtained.
        host.logIn("2001")
        host.database.child("users/2001/profile/itemsSaved/programs").setValue(listOf("14"))
        host.database.child("users/2001/profile/itemsSaved/videos").setValue(listOf("v7002"))
        val viewModel = GlobalContext.get().get<MyContentViewModel>()
        host.idle(40)
        // Each title row comes just before its list, so the program list is at index 1 and the
        // video list at index 3.
        val rows = viewModel.dataLoadedLiveData.value!!.data
        assertEquals(
            listOf(MyContentAdapterModel.TitlePrograms::class, MyContentAdapterModel.ProgramsAdapterModel::class,
                MyContentAdapterModel.TitleVideos::class, MyContentAdapterModel.VideosAdapterModel::class),
            rows.map { it::class }
        )
        assertEquals(listOf("14"), (rows[1] as MyContentAdapterModel.ProgramsAdapterModel).data.map { it.id })
        assertEquals(listOf("v7002"), (rows[3] as MyContentAdapterModel.VideosAdapterModel).data.map { it.id })
        assertTrue(viewModel.dataLoadedLiveData.value!!.logged)

        // Only programId is set. The assertions below check that "14" leaves the saved programs
        // while the saved videos stay.
        viewModel.unfollowProgram(ProgramEntity(programId = "14"))
        host.idle()
        // read returns null when nothing is stored at the path, so either a removed node or an
        // empty list passes.
        assertEquals(emptyList<String>(), host.read("users/2001/profile/itemsSaved/programs") ?: emptyList<String>())
        assertEquals(listOf("v7002"), host.read("users/2001/profile/itemsSaved/videos"))
    }

    @Test
    fun loaderBuildsTheRowsInDisplayOrderAndFallsBackToTheEmptyState() {
        val published = mutableListOf<MyContentState.DataLoaded>()
        // Both callbacks append to the same list, so published.last() is the latest state from
        // either path. The second callback's five other arguments are ignored.
        val loader = MyContentLoader({ published += it as MyContentState.DataLoaded }, { state, _, _, _, _, _ -> published += state })
        loader.audios = arrayListOf(AudioModel(AudioEntity(audioId = "a"), false, false, false))
        loader.video = arrayListOf(VideoModel("v", "", "", "", "", "", "", ""))
        // The expected order is the downloaded-audios title and list first, then the videos title
        // and list.
        loader.publishContent()
        assertEquals(
            listOf(MyContentAdapterModel.TitleDownloadedAudios, DownloadedAudiosAdapterModel(loader.audios!!),
                MyContentAdapterModel.TitleVideos, MyContentAdapterModel.VideosAdapterModel(loader.video!!)),
            published.last().data
        )
        // Downloaded audios alone do not hold off the empty state after a failed fetch.
        loader.video = null
        loader.manageError(ErrorEntity.Unknown)
        // Audios are still set here, yet the failed fetch publishes empty data.
        assertEquals(emptyList<MyContentAdapterModel>(), published.last().data)
        // Nothing at all: the empty state, marked logged out for an anonymous user.
        loader.audios = null
        loader.publishContent()
        // This test never logs in, so logged is false.
        assertEquals(MyContentState.DataLoaded(emptyList(), false), published.last())
    }

    @Test
    fun programmesFollowedFromTheirPagesShowInMyContentAndOneIsUnfollowedFromItsMenu() {
        host.logIn("2002")
        val home = host.home()
        // Each programme page is opened through the podcasts tab, and its favTxt tap follows it;
        // the idle lets the database write finish before the next page.
        listOf("14" to "Despierta la Radio", "22" to "Hora 14").forEach { (id, title) ->
            host.openProgramme(home, id, title).binding!!.favTxt.performClick()
            host.idle()
        }
        // Compared as a set, because the order in which the two ids are stored is not asserted.
        assertEquals(setOf("14", "22"), (host.read("users/2002/profile/itemsSaved/programs") as List<*>).toSet())

        // Index 1 is the content tab; the same home shell is reused, so the follows above apply.
        val content = host.tab<MyContentFragment>(host.openZone(home), 1)
        host.idle(40)
        val views = content.binding!!
        assertTrue(views.recyclerView.isShown && views.recyclerView.height > 0)
        assertFalse(views.emptyView.isShown)
        // holders sees only the rows currently attached to the list, and the tall list holds both
        // programmes.
        val rows = ZoneHost.holders<ProgramsDiffAdapter.ProgramItemViewHolder>(views.recyclerView)
        assertEquals(setOf("Despierta la Radio", "Hora 14"), rows.map { it.binding.titleView.text.toString() }.toSet())

        // The programme's options: "Siguiendo" (subscribed) unfollows it.
        rows.single { it.binding.titleView.text.toString() == "Hora 14" }.binding.imageButton.performClick()
        // chooseOption waits, then finds the last contextual menu shown and taps its SUBSCRIBE row
        // ("Siguiendo"), which unfollows the programme.
        host.chooseOption(home, ContextualItemType.SUBSCRIBE)
        host.idle(20)
        assertEquals(listOf("14"), host.read("users/2002/profile/itemsSaved/programs"))
        // The holders are read again because the list rebinds after the unfollow.
        assertEquals(listOf("Despierta la Radio"), ZoneHost.holders<ProgramsDiffAdapter.ProgramItemViewHolder>(views.recyclerView).map { it.binding.titleView.text.toString() })
    }
}
