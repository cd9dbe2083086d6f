package offline

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.ser.databinding.ActivityOfflineModeBinding

/**
 * Bottom-sheet callback of the offline-mode player: while the sheet slides, the full player fades
 * in and the minimized one fades out (see PlayerView.updateAlpha).
 */
class PlayerSheetCallback(private val binding: ActivityOfflineModeBinding) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> binding.player.updateAlpha(1f)
            BottomSheetBehavior.STATE_COLLAPSED -> binding.player.updateAlpha(0f)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // slideOffset runs from 0 (collapsed) to 1 (expanded); below 0 the sheet is hiding.
        binding.player.updateAlpha(slideOffset.coerceIn(0f, 1f))
    }
}
