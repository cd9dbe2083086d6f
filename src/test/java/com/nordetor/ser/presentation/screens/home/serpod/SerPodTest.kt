package com.nordetor.ser.presentation.screens.home.serpod

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.home.sections.SectionAdapter
import com.nordetor.ser.presentation.screens.home.HomeAction
import com.nordetor.ser.presentation.screens.home.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SerPodTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun pointAtStandIns() {
        server = StubServer.start()
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
    }

    @After
    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        GlobalContext.stopKoin()
    }

    private fun idle(steps: Int = 20) = repeat(steps) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(home: HomeActivity): Fragment? {
        val host = home.supportFragmentManager.fragments.first() as NavHostFragment
        host.childFragmentManager.fragments.forEach { f: Fragment -> println("fragment: ${f.javaClass.name} ${f.view?.let { texts(it) }}") }
        return host.childFragmentManager.primaryNavigationFragment
    }

    private fun step(name: String, block: () -> Unit) {
        println("=== $name")
        try { block() } catch (e: Throwable) { println("FAILED $name"); e.printStackTrace(System.out) }
    }

    @Test
    fun explore() {
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, com.nordetor.serplayer.service.SERPlayerService::class.java))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        shown(home)
        var serPod: SerPodFragment? = null
        step("podcast tab") {
            home.handleDeeplink("podcast")
            idle()
            serPod = shown(home) as SerPodFragment
            println("sections: " + serPod!!.viewModel.sections?.map { "${it.idSection}/${it.sectionName}/${it.typeSection}/${it.cards?.size}" })
        }
        val adapter = { serPod!!.binding!!.recyclerView.adapter as SectionAdapter }
        step("open section") {
            serPod!!.openSection(serPod!!.viewModel.sections!!.first())
            idle()
            val f = shown(home) as SerPodListFragment
            println("list: " + f.viewModel.initialStateLiveData.value + " cards=" + f.adapter.cards.map { it.programTitle + "/" + it.type })
        }
        step("program detail") {
            home.navController.popBackStack(com.nordetor.ser.R.id.podcastFragment, false); idle()
            adapter().openContent("14", "PROGRAMA", "Despierta la Radio", "programa")
            idle(30)
            val f = shown(home) as com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
            println("program: " + f.viewModel.programDetail.nameProgram + " rows=" + f.viewModel.updateState.listOfComponents.map { it.javaClass.simpleName })
        }
        step("section detail") {
            home.navController.popBackStack(com.nordetor.ser.R.id.podcastFragment, false); idle()
            adapter().openContent("8178", "PODCAST", "El Boletín", "seccion")
            idle(30)
            shown(home)
        }
        step("podcast detail") {
            home.navController.popBackStack(com.nordetor.ser.R.id.podcastFragment, false); idle()
            adapter().openContent("5001", "PODCASTDETAILS", "Despierta", "podcast")
            idle(30)
            val f = shown(home) as com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
            println("podcast: " + f.viewModel.getPodcastUpdateState().listOfComponents.map { it.javaClass.simpleName + ":" + it })
        }
        step("all programmes") {
            home.onScreenTransition(HomeAction.PlayAction)
            idle(30)
            val f = shown(home) as SerPodProgramListFragment
            println("programmes: " + f.viewModel.programStateLiveData.value)
        }
        step("bulletins") {
            home.onScreenTransition(HomeAction.OpenNewsletters)
            idle(30)
            val f = shown(home) as com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
            println("bulletins: " + f.viewModel.bulletinList.map { it.title } + " failure=" + f.viewModel.bulletinesFailureState.value)
        }
    }
}
