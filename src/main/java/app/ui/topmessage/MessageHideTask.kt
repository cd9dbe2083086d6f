package app.ui.topmessage

import android.os.Handler
import android.view.View

import com.nordetor.ser.presentation.components.topMessageComponent.CustomMessageTop

import java.util.TimerTask

class MessageHideTask(private val message: CustomMessageTop, private val view: View): TimerTask() {
    override fun run() {
        // Runs on the timer thread, so hiding is posted to the main looper. This task is
        // cancelled right after posting, possibly before the hide runs. The banner slides up in
        // the same 500 ms that show takes to slide it in.
        Handler(message.context.mainLooper).post { message.hideView(view, 500) }
        cancel()
    }
}
