package com.nordetor.ser.presentation.components.dialog.lowdelaydialog

import app.media.PlayerHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Job 7: the low-delay dialog reads its maximum from the remote settings and keeps the delay in range. */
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
}
