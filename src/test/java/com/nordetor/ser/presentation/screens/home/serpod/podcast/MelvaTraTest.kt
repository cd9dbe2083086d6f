/*
 * Drives a podcast's detail screen, reached from the first card of the "Podcasts de los programas"
 * section. The first test checks the state built from the last episode and from the other
 * episodes, then plays and downloads from the episode rows. The second test toggles following,
 * first logged out and then with a login written to the "preferences" shared preferences, and
 * reads the followed list back from the Firebase path users/u77/profile/itemsSaved/podcast. The
 * PodcastsTab rule starts a fresh app around each test, but the downloads database sits in a
 * static field, so it is closed and cleared after each one.
 */
package com.nordetor.ser.presentation.screens.home.serpod.podcast

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import android.os.Environment
import app.download3.ObserveDownloadedAudio
import app.player3.PlayerProvider
import com.nordetor.ser.common.entities.AudioEntity
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import testsupport.fingerTap
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.login.LoginActivity
import com.nordetor.ser.presentation.screens.home.serpod.PodcastsTab
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** A podcast's detail from a podcasts-tab card, its newest episode apart from the others, played and downloaded from their rows. */
@RunWith(RobolectricTestRunner::class)
class MelvaTraTest {
    @get:Rule
    val tab = PodcastsTab()

    /** The downloads' database outlives the test's app: closed, so the next app starts with none. */
    @After
    fun closeDownloads() {
        MediaDatabase.instance?.close()
        // Closing alone would leave the closed database in the static field for the next test;
        // setting it to null empties the field.
        MediaDatabase.instance = null
    }

    /** On a phone's screen (411 × 891 dp), where the episodes' rows have room below the header. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun podcastDetailListsItsEpisodesBesidesTheLastOne() {
        // Index 0 is the section's first card; in both tests it leads to "Despierta la Radio
        // (podcast)".
        val screen = tab.openCard<MelvaTraFragment>("Podcasts de los programas", 0)
        val viewModel = screen.viewModel
        assertEquals("Despierta la Radio (podcast)", viewModel.getMelvaTraState().name)
        assertEquals("900102", viewModel.getMelvaTraState().lastAudioId)
        val components = viewModel.getPodcastUpdateState().listOfComponents
        assertEquals("900102", components.filterIsInstance<DetailDomainEntity.LastProgramDomainEntity>().single().audioId)
        // The episodes are asked for without the last one (audioId:not), newest first.
        val episodes = components.filterIsInstance<DetailDomainEntity.TabsDomainEntity>().single().listLastPodcast
        // Only rows of type "audio" are episodes, so rows of any other type are dropped before the
        // ids are compared.
        assertEquals(listOf("900101", "900103", "900104"), episodes.filter { it.type == "audio" }.map { it.audioId })

        // On screen, under the header, the other episodes' rows; a row's play button queues them.
        val list = screen.binding!!.recyclerView
        // Scrolling to the last item and then idling lays out the nested episode list, so its rows
        // exist as children.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        tab.idle(2)
        // Rows are the nested list's children that have a download title. children holds only
        // laid-out rows, which is why the phone-sized qualifiers matter here.
        val rows = list.findViewById<RecyclerView>(R.id.list).children.filter { it.findViewById<TextView>(R.id.tvDownloadTitle) != null }.toList()
        assertEquals(episodes.filter { it.type == "audio" }.map { it.audioName }, rows.map { it.findViewById<TextView>(R.id.tvDownloadTitle).text.toString() })
        // Tapping the first row's play button fills the player's playlist with all three episodes,
        // not only the tapped one.
        rows[0].findViewById<View>(R.id.ivFive).performClick()
        tab.idle(2)
        assertEquals(listOf("900101", "900103", "900104"), GlobalContext.get().get<PlayerProvider>().playlist.map { (it as SERPlayerItemEntity.Podcast).id })
        // A finger on the download icon of the row in sight (the last) downloads its episode, on
        // a device with room: its file arrives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Mounting the storage and giving the external files directory block stats with free
        // blocks makes the device report room for the download.
        ShadowStatFs.registerStats(tab.app.getExternalFilesDir(null), 100_000, 50_000, 50_000)
        val downloaded = CopyOnWriteArrayList<AudioEntity>()
        // The observer replaces the list's contents on each emission, so the list holds the latest
        // downloaded set. The list type lets it be written while the test thread reads it.
        GlobalContext.get().get<ObserveDownloadedAudio>().observe { downloaded.clear(); downloaded += it }
        val icon = list.findViewById<RecyclerView>(R.id.list).children.last { it.findViewById<TextView>(R.id.tvDownloadTitle) != null }.findViewById<View>(R.id.iv_download)
        fingerTap(icon)
        // runUntil keeps the app running until a download has been reported.
        tab.standIns.runUntil { downloaded.isNotEmpty() }
        assertEquals("900104", downloaded.single().audioId)
        // The entity's localUrl must name a file that now exists on disk.
        assertTrue(File(downloaded.single().localUrl).exists())
    }

    /** The follow button: logged out it asks for the login; logged in it follows, then unfollows. */
    @Test
    fun followButtonTogglesTheFollowOfALoggedInUser() {
        val loggedOut = tab.openCard<MelvaTraFragment>("Podcasts de los programas", 0)
        loggedOut.binding!!.favTxt.performClick()
        tab.idle(2)
        // Logged out, the tap starts LoginActivity, which Robolectric records as the next started
        // activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(tab.home).nextStartedActivity.component!!.className)

        // commit writes synchronously, so the card opened next sees user u77 as logged in.
        tab.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
            .putString("userid", "u77").putBoolean("logged", true).commit()
        val screen = tab.openCard<MelvaTraFragment>("Podcasts de los programas", 0)
        // The top message view belongs to the home activity, not the fragment; its title is read
        // after each tap.
        val topMessage = tab.home.findViewById<CustomMessageTop>(R.id.disconnection).binding.title
        screen.binding!!.favTxt.performClick()
        tab.idle()
        // Following stores the podcast's id "5001" under the user's saved podcasts.
        assertEquals(listOf("5001"), saved())
        assertEquals("En favoritos", screen.binding!!.favTxt.text.toString())
        assertEquals("Ahora sigues este programa", topMessage.text.toString())

        screen.binding!!.favTxt.performClick()
        tab.idle()
        // Unfollowing empties the node, and saved() turns the missing value into an empty list.
        assertEquals(emptyList<String>(), saved())
        assertEquals("Añadir a favoritos", screen.binding!!.favTxt.text.toString())
        assertEquals("Has dejado de seguir este programa", topMessage.text.toString())
    }

    /**
     * Reads the node once. The listener only fills value if the database answers during the idle,
     * so a missing node and an unanswered read both give an empty list.
     */
    private fun saved(): Any? {
        var value: Any? = null
        GlobalContext.get().get<DatabaseReference>().child("users/u77/profile/itemsSaved/podcast")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue(Any::class.java) }
                override fun onCancelled(error: DatabaseError) = Unit
            })
        tab.idle(2)
        return value ?: emptyList<String>()
    }
}
