/*
 * Shows a bottom-anchored, undimmed countdown dialog whose text and duration come from the remote
 * config key "countdown_screen", parsed with Gson. initViews reads that JSON through the view
 * model's BottomNavigationConfig, fills the inflated PlayerListBinding and starts a CountdownTimer
 * that receives this fragment and the same binding. onStart sizes and places the window, and
 * onDestroyView cancels the timer. Either of two layouts dismisses the dialog.
 */
package app.countdown

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config2.CountdownDialogItem
import app.screen.DialogFragmentWithMessage
import com.google.gson.Gson
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.dialog.countdownDialog.CountdownDialogState
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.binding.PlayerListBinding

class CountdownDialogFragment : DialogFragmentWithMessage<CountdownDialogState, CountdownDialogTransition>() {

    /**
     * Resolved from Koin on first access without locking, so it relies on main-thread use; the
     * viewModel override below returns this same instance.
     */
    val countdownViewModel: CountdownViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CountdownViewModel>()
    }

    var countdownTimer: CountdownTimer? = null
    private var remainingSeconds: Int = 0

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PlayerListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val playerListBinding = PlayerListBinding.inflate(inflater)
        binding = playerListBinding
        val constraintLayout = playerListBinding.root

        return constraintLayout
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCanceledOnTouchOutside(false)

            window?.run {
                val displayRectangle = Rect(
                    0, 0,
                    Resources.getSystem().displayMetrics.widthPixels,
                    Resources.getSystem().displayMetrics.heightPixels
                )

                // Width is 92% of the physical display, e.g. 1080 px gives 993.6, which toInt
                // below truncates to 993.
                val dialogWidth = displayRectangle.width() * 0.92f

                // With bottom gravity, y is a pixel offset up from the bottom edge; a zero dim
                // amount leaves the screen behind the dialog undarkened.
                attributes.y = 360
                attributes.dimAmount = 0.0f
                setGravity(Gravity.BOTTOM)
                setLayout(dialogWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(R.drawable.reminder_toast_background)
            }
        }
    }

    override fun onDestroyView() {
        // The timer was handed the binding, so it is stopped and released together with the view.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroyView()
    }

    override val viewModel: CountdownViewModel
        get() = countdownViewModel

    override fun initViews() {
        val playerListBinding = binding
        val countdownJson =
            countdownViewModel.bottomNavigationConfig.remoteConfig.getString("countdown_screen")
        // An empty value means no countdown is configured
        val countdownConfig = if (countdownJson.isEmpty()) {
            null
        } else {
            Gson().fromJson(countdownJson, CountdownDialogItem::class.java)
        }

        if (countdownConfig != null) {
            val textView = playerListBinding.titleView as TextView
            textView.text = countdownConfig.text
            val timeCountDown = countdownConfig.countdown
            // The config countdown is in seconds: 10 gives 10000 ms here and the label "10’’"
            // below.
            val totalMillis = timeCountDown * 1000
            val secondsPerTick = timeCountDown.toString() + "’’"
            val progressBar = playerListBinding.recyclerView as TextView
            progressBar.text = secondsPerTick
            val totalSecs = timeCountDown
            // Kept in a field so onDestroyView can cancel it, and started at once.
            countdownTimer = CountdownTimer(
                this,
                playerListBinding,
                totalMillis,
                totalSecs,
                totalMillis
            ).also { it.start() }

            playerListBinding.secondLayout.setOnClickListener {
                dismiss()
            }

            playerListBinding.firstLayout.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun renderState(state: CountdownDialogState) {
    }

    override fun onDialogTransition(transition: CountdownDialogTransition) {
    }

}
