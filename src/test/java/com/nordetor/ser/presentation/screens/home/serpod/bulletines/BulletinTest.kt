/*
 * Runs the podcasts tab under Robolectric, opens the bulletins screen from the side menu, and
 * checks its station and the order of its titles. It then calls the use case's fetchAndEmit
 * directly with an empty list and checks that the error callback reports ErrorEntity.Unknown.
 */
package com.nordetor.ser.presentation.screens.home.serpod.bulletines

import app.cover2.SerPodUseCase
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The bulletins of the listener's station; an empty answer is an error. */
@RunWith(RobolectricTestRunner::class)
class BulletinTest {
    @get:Rule
    val tab = PodcastsTab()

    @Test
    fun bulletinsOfTheCurrentStation() {
        // The side menu's bulletins entry.
        tab.tapMenu(R.id.tv_bulletins)
        val viewModel = tab.shown<BulletinFragment>().viewModel
        assertEquals("013000", viewModel.currentStation!!.id)
        assertEquals(
            listOf("Boletín Madrid de las 12:30", "Las noticias en 3 minutos de las 12:00", "Las noticias en 3 minutos de las 11:00",
                "Boletín de las 10:00", "Boletín de las 09:00"),
            viewModel.bulletinList.map { it.title })

        var error: ErrorEntity? = null
        // runBlocking makes the test thread wait for fetchAndEmit. Only the first callback records
        // anything, so error stays null unless an error is reported.
        runBlocking { GlobalContext.get().get<SerPodUseCase>().fetchAndEmit<ErrorEntity, String>({ error = it }, { }, emptyList()) }
        assertEquals(ErrorEntity.Unknown, error)
    }
}
