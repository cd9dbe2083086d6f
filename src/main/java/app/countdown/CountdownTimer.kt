package app.countdown

import android.os.CountDownTimer
import ui.binding.PlayerListBinding

/**
 * The countdown dialog's timer: every second it writes the seconds left into the binding's counter
 * (e.g. "12’’"), and when the time is up it dismisses the dialog.
 *
 * totalSeconds and totalMillis are the full countdown, so the seconds left are counted down from
 * totalSeconds by the whole seconds already elapsed.
 */
class CountdownTimer(
    private val dialog: CountdownDialogFragment,
    private val binding: PlayerListBinding,
    millisInFuture: Int,
    private val totalSeconds: Int,
    private val totalMillis: Int,
) : CountDownTimer(millisInFuture.toLong(), 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val elapsedSeconds = ((totalMillis - millisUntilFinished) / 1000L).toInt()
        val secondsLeft = (totalSeconds - elapsedSeconds).coerceAtLeast(0)
        binding.recyclerView.text = secondsLeft.toString() + "’’"
    }

    override fun onFinish() {
        binding.recyclerView.text = "0’’"
        // The dialog may already be gone (closed by a tap); dismissing it again would throw.
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
