package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import app.player2.QueueLoader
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
}
