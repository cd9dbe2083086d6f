package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import android.view.View
import app.detail.audio.ProgramLastAudioHolder
import app.playlist2.PlaylistAudioAdapter
import app.player2.QueueLoader
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType as ItemType
import org.junit.Assert.assertTrue
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * My playlist, the zone's first tab: the user's favourite audios (ids in the Realtime Database
 * stand-in, audios from the stand-in server) are listed; playing one queues the list from that
 * row (the queue the player is handed; this host binds no player service); removing one takes
 * it off the favourites and the list.
 */
@RunWith(RobolectricTestRunner::class)
class MyPlaylistFragmentTest {
    @get:Rule
    val host = ZoneHost()

    @Test
    fun favouriteAudiosAreListedPlayedAndRemoved() {
        host.logIn("8001")
        host.database.child("users/8001/profile/itemsSaved/audios").setValue(listOf("900101", "900102"))
        val playlist = host.tab<MyPlaylistFragment>(host.openZone(), 0)
        host.idle(40)
        val viewModel = playlist.viewModel
        val rows = viewModel.dataLoadedState.value!!.audioItems.data
        assertEquals(setOf("900101", "900102"), rows.map { it.audio.audioId }.toSet())

        viewModel.onEvent(MyPlaylistEvent.SwitchAudioStatus(rows[1]))
        host.idle()
        val player = GlobalContext.get().get<QueueLoader>().mediaPlayer
        assertEquals(rows.map { it.audio.audioId }, player.playlist.map { it.itemId })

        val removed = rows.single { it.audio.audioId == "900101" }
        viewModel.onEvent(MyPlaylistEvent.RemoveAudio(removed))
        host.idle(40)
        assertEquals(listOf("900102"), host.read("users/8001/profile/itemsSaved/audios"))
        assertEquals(listOf("900102"), viewModel.dataLoadedState.value!!.audioItems.data.map { it.audio.audioId })
    }

    @Test
    fun episodesSavedFromTheProgrammeMenuAreShownWithTheirTotalAndOneIsRemovedFromItsRowMenu() {
        host.logIn("8002")
        val home = host.home()
        // Nothing saved yet: the empty state, not an error or the login buttons.
        val empty = host.tab<MyPlaylistFragment>(host.openZone(home), 0).binding!!
        host.idle(20)
        assertTrue(empty.emptyText.isShown && empty.emptyText.text.isNotEmpty() && !empty.secondButton.isShown)
        // "Guardar" in the menu of each programme's latest episode.
        listOf("14" to "Despierta la Radio", "22" to "Hora 14").forEach { (id, title) ->
            val detail = host.openProgramme(home, id, title)
            (ZoneHost.holders<ProgramLastAudioHolder>(detail.requireView()).single().binding.seekBar as View).performClick()
            host.chooseOption(home, ItemType.SAVE)
        }
        @Suppress("UNCHECKED_CAST")
        val saved = host.read("users/8002/profile/itemsSaved/audios") as List<String>
        assertEquals(2, saved.size)

        val playlist = host.tab<MyPlaylistFragment>(host.openZone(home), 0)
        host.idle(40)
        val views = playlist.binding!!
        assertEquals(2, views.recyclerView.adapter!!.itemCount)
        assertTrue(views.recyclerView.isShown && views.recyclerView.height > 0)
        assertTrue(views.summaryText.text.startsWith("2 audios."))

        // The row's options: "Guardado" takes it off the playlist.
        val row = ZoneHost.holders<PlaylistAudioAdapter.PlaylistAudioViewHolder>(views.recyclerView).first()
        (row.binding.playButton as View).performClick()
        host.chooseOption(home, ItemType.SAVE)
        host.idle(40)
        assertEquals(1, (host.read("users/8002/profile/itemsSaved/audios") as List<*>).size)
        assertEquals(1, views.recyclerView.adapter!!.itemCount)
    }
}
