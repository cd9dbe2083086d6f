package offline

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.databinding.ActivityOfflineModeBinding
import com.nordetor.ser.presentation.screens.player.PlayerView

/**
 * Bottom-sheet callback of a player sheet (the offline mode's and the home's): while the sheet
 * slides, the full player fades in and the minimized one fades out (see PlayerView.updateAlpha).
 */
class PlayerSheetCallback(private val player: PlayerView) :
    BottomSheetBehavior.BottomSheetCallback() {

    constructor(binding: ActivityOfflineModeBinding) : this(binding.player)

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> player.updateAlpha(1f)
            BottomSheetBehavior.STATE_COLLAPSED -> player.updateAlpha(0f)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // slideOffset runs from 0 (collapsed) to 1 (expanded); below 0 the sheet is hiding.
        player.updateAlpha(slideOffset.coerceIn(0f, 1f))
    }
}
