package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.galnovia.LiveMainViewHolder
import app.media.PlayerHarness
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The low-delay dialog reads its maximum from the remote settings and keeps the delay in range. */
@RunWith(RobolectricTestRunner::class)
class LowDelayDialogTest {
    @get:Rule
    val h = PlayerHarness(connected = false)

    @Test
    fun delayStaysWithinTheRemoteMaximum() {
        val viewModel = GlobalContext.get().get<LowDelayDialogViewModel>(LowDelayDialogViewModel::class) { parametersOf(28) }
        h.idleUntil("the remote maximum") { viewModel.maxDelay == 30 }
        repeat(3) { viewModel.newAction(LowDelayAction.SkipDelayPlus) }
        assertEquals(30, viewModel.delayState.seconds)
        assertEquals(30, viewModel.selectedDelay)
        // Switched off, stepping shows other delays but selects none until it reaches 0.
        viewModel.newAction(LowDelayAction.Switch(false))
        viewModel.newAction(LowDelayAction.SkipDelayMinus)
        assertEquals(29, viewModel.delayState.seconds)
        assertEquals(0, viewModel.selectedDelay)
        repeat(40) { viewModel.newAction(LowDelayAction.SkipDelayMinus) }
        assertEquals(0, viewModel.delayState.seconds)
    }

    private fun holders(view: View): List<RecyclerView.ViewHolder> = when (view) {
        is RecyclerView -> (0 until view.childCount).flatMap { listOf(view.getChildViewHolder(view.getChildAt(it))) + holders(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { holders(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun coverSwitchesTheLiveStationToLowDelay() {
        // The listener starts the live station from the cover's row (no play on start).
        h.app.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("playOnInit", false).commit()
        h.connect(home = true)
        val cover = (h.activity.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments.first() as CalreRioFragment
        h.idleUntil("the live programme") { cover.viewModel.lives.isNotEmpty() }
        cover.playLiveItem(cover.viewModel.lives.first(), cover.viewModel.lives)
        h.idleUntil("live") { h.sessionState == PlaybackStateCompat.STATE_PLAYING && h.service.currentItem is SERPlayerItemEntity.Streaming }
        val player = { h.service.tritonManager.player!!.getSettings() }
        // The first signal is the station's main mount, played with no delay.
        val mount = player().getString("station_mount")!!
        assertEquals(0, player().getInt("low_delay"))
        // The station's mounts allow a delay: the row shows the low delay icon, which opens the dialog.
        val icon = { holders(cover.requireView()).filterIsInstance<LiveMainViewHolder>().firstOrNull()?.binding?.ivLowDelay }
        h.idleUntil("the low delay icon") { icon()?.visibility == View.VISIBLE }
        icon()!!.performClick()
        h.idleUntil("the dialog") { cover.childFragmentManager.findFragmentByTag("low_delay_dialog")?.view != null }
        val dialog = cover.childFragmentManager.findFragmentByTag("low_delay_dialog") as LowDelayDialogFragment
        h.idleUntil("the remote maximum") { dialog.viewModel.maxDelay == 30 }
        repeat(5) { dialog.binding.skipDelayPlus.performClick() }
        dialog.binding.titleSwitch.isChecked = true
        dialog.binding.downSwitch.performClick()
        // The stream starts again on the station's mount with the chosen delay.
        h.idleUntil("the low delay stream") { player().getInt("low_delay") == 5 && h.sessionState == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(mount, player().getString("station_mount"))
        assertTrue((h.service.currentItem as SERPlayerItemEntity.Streaming).lowDelaySelected == 5)
        // Opened again and the phone turned: the system makes the dialog again, showing the same delay.
        icon()!!.performClick()
        val toast = { host: Fragment -> (host.childFragmentManager.findFragmentByTag("low_delay_dialog") as LowDelayDialogFragment?)?.takeIf { it.view != null }?.binding?.messageToast?.text?.toString() }
        h.idleUntil("the dialog") { toast(cover) != null }
        val before = toast(cover)
        h.shell!!.recreate()
        val again = (h.shell!!.get().supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments.first()
        h.idleUntil("the dialog made again") { toast(again) != null }
        assertEquals(before, toast(again))
    }
}
