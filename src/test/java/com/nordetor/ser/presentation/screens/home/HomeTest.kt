package com.nordetor.ser.presentation.screens.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
class HomeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun pointAtStandIns() {
        server = StubServer.start()
        System.setProperty("ser.api.redirect", "http://127.0.0.1:${server.port}")
        System.setProperty("ser.probe.host", "127.0.0.1")
        System.setProperty("ser.probe.port", server.port.toString())
        // This host binds no media browser service (the car's browser is not connected).
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, com.nordetor.serplayer.service.SERPlayerService::class.java))
    }

    @After
    fun stop() {
        server.stop()
        listOf("ser.api.redirect", "ser.probe.host", "ser.probe.port").forEach(System::clearProperty)
        GlobalContext.stopKoin()
    }

    private fun settle(n: Int = 40) = repeat(n) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun explore() {
        app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("firstLaunch", true).commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        settle()
        println("fragments: " + activity.supportFragmentManager.fragments.map { it.javaClass.name + " -> " + it.childFragmentManager.fragments.map { c -> c.javaClass.name } })
        println("dest: " + activity.navController.currentDestination)
        println("menu: " + (0 until activity.binding.bottomMenu.menu.size()).map { activity.binding.bottomMenu.menu.getItem(it).title })
        println("texts: " + texts(activity.window.decorView))
        println("next: " + shadowOf(app).nextStartedActivity)
        val host = activity.supportFragmentManager.fragments.first()
        val cover = host.childFragmentManager.fragments.firstOrNull() as? com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
        println("cover: " + cover?.viewModel?.coverContents?.map { it.subType } + " lives=" + cover?.viewModel?.lives?.map { it.programName + "/" + it.emissionType } + " station=" + cover?.viewModel?.radioStation?.name)
        println("rows: " + cover?.binding?.recycler?.adapter?.itemCount)
        println("prefs: " + app.getSharedPreferences("preferences", Context.MODE_PRIVATE).all)
    }
}
