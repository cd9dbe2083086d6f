package com.nordetor.ads

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.sections.SerPodProgramAdapter
import app.theme.AdConfigDefaults
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.screens.home.seryo.ZoneHost
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The banners in the home shell: the sticky ad the shell loads for a screen, and an in-feed ad
 * row of a programme list. Each asks the ads stand-in for its unit, sizes and targeting and hides
 * when no ad comes back (the stand-in never fills).
 */
@RunWith(RobolectricTestRunner::class)
class AdViewsTest {
    @get:Rule
    val host = ZoneHost()

    /** The app's root ad unit, as a real build sets it at the start in place of the placeholder. */
    @Before
    fun root() {
        AdConfigDefaults.adUnitId = "/1234/example/app"
    }


    private fun slot(container: ViewGroup) = container.getChildAt(0) as AdManagerAdView

    @Test
    fun stickyAdAsksForItsUnitAndHidesWithoutAnAd() {
        val home = host.home()
        val sticky = StickyAdView(home, null)
        val background = sticky.findViewById<View>(R.id.sticky_background).apply { isVisible = true }
        val close = sticky.findViewById<View>(R.id.close_button_ads_layout).apply { isVisible = true }
        home.showStickyAd(sticky, AdvertismentEntity(android = "/1234/example/app/program_detail_ser", type = "banner", pbskey = "la_ventana"))
        // The shell keeps the unit below the network's root; the view puts the root back.
        assertEquals("/program_detail_ser", sticky.adUnit)
        assertEquals("/1234/example/app/program_detail_ser", slot(sticky.findViewById(R.id.ad_container)).adUnitId)
        assertEquals(listOf(320 to 50, 320 to 100), sticky.adSizes.map { it.width to it.height })
        assertEquals(mapOf("pos" to "msticky", "u_pos" to "no_s_msticky", "pbskey" to "la_ventana"), sticky.customParams)
        host.idle(2)
        assertFalse(background.isVisible || close.isVisible)
    }

    @Test
    fun inFeedAdRowAsksForItsSlotAndHidesWithoutAnAd() {
        val home = host.home()
        val adapter = SerPodProgramAdapter()
        adapter.programs = listOf(
            ProgramEntity(programName = "Hoy en Barcelona", type = "program"),
            ProgramEntity(
                type = "advertisement", adUnit = "/1234/example/app/ser-barcelona/programs_by_station_mpu", adType = "robapaginas",
                size = listOf(AdvertisementSizeEntity(height = 250, width = 300)), pbskey = "ser_barcelona"
            )
        )
        val list = RecyclerView(home).apply { layoutManager = LinearLayoutManager(home) }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(1)) as SerPodProgramAdapter.AdViewHolder
        adapter.bindViewHolder(holder, 1)
        val ad = holder.binding.adView!!
        assertEquals(listOf(300 to 250), ad.adSizeConfigs.map { it.width to it.height })
        assertEquals(mapOf("pos" to "robapaginas", "u_pos" to "no_s_robapaginas", "pbskey" to "ser_barcelona"), ad.customTargeting)
        // A unit given in full is asked for as it is.
        assertEquals("/1234/example/app/ser-barcelona/programs_by_station_mpu", slot(ad.findViewById(R.id.ad_container)).adUnitId)
        host.idle(2)
        assertFalse(ad.isVisible)
    }
}
