package favourites

import app.followed.FollowedPrograms
import app.library.LibraryStore
import app.result.Result
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.serdata.entities.ErrorEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Favourites and follows as the content screens add and remove them: LibraryStore over the
 * FavouritesRepository of the started app, stored in the Realtime Database stand-in under
 * users/{uid}/profile/itemsSaved/{node}; the followed programmes fetched back through ShowApi.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesRepositoryTest {
    @get:Rule
    val host = ZoneHost()

    @Test
    fun followAndUnfollowAProgrammeThenFetchTheFollowedOnes() {
        host.logIn("3001")
        host.database.child("users/3001/profile/itemsSaved/programs").setValue(listOf("14"))
        val store = GlobalContext.get().get<LibraryStore>()
        val seen = mutableListOf<List<String>>()
        store.fetchProgramIds { seen += it }
        // Each step waits for the listener's news (the store's cache), which the next step reads.
        host.runUntil { seen.isNotEmpty() }
        assertEquals(listOf("14"), seen.last())

        store.add("123", "program")
        host.runUntil { seen.last().size == 2 }
        assertEquals(listOf("14", "123"), host.read("users/3001/profile/itemsSaved/programs"))
        store.remove("14", "program")
        host.runUntil { seen.last().size == 1 }
        assertEquals(listOf("123"), host.read("users/3001/profile/itemsSaved/programs"))
        assertEquals(listOf("123"), seen.last())

        val followed = GlobalContext.get().get<FollowedPrograms>()
        var programs: List<ProgramEntity>? = null
        followed.loadPrograms(listOf("14"), { error("$it") }) { programs = it }
        host.runUntil { programs != null }
        assertEquals(listOf("14" to "Despierta la Radio"), programs!!.map { it.programId to it.programName })
    }

    @Test
    fun noUserMeansAnErrorAndEmptyIdsNeedNoRequest() {
        val repository = GlobalContext.get().get<FavouritesRepository>()
        assertEquals(Result.Error(ErrorEntity.Unknown), runBlocking { repository.getFavouriteByNode("audios").first() })
        // A blank user id writes nothing.
        repository.saveItems("audios", arrayListOf("1"))
        assertEquals(null, host.read("users//profile/itemsSaved/audios"))
        // An empty id list is answered at once, on the caller's thread.
        var programs: List<ProgramEntity>? = null
        GlobalContext.get().get<FollowedPrograms>().loadPrograms(emptyList(), { error("$it") }) { programs = it }
        assertEquals(emptyList<ProgramEntity>(), programs)
    }
}
