/*
 * Shows a colored banner with a message that slides down from above its own height and hides
 * itself again after a delay. `show` first snaps the banner to its hidden position, then fills in
 * the text and color, slides it in, and schedules a hide task on a single background `Timer`. Only
 * one hide task is tracked at a time, so a newer message cancels the pending hide of the previous
 * one.
 */
package com.nordetor.ser.presentation.components.topMessageComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.topmessage.MessageHideTask
import ui.binding.TopMessageBinding
import java.util.Timer

class CustomMessageTop : CoordinatorLayout {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated with this view as parent, so the banner's views are children of this layout.
     */
    val binding = TopMessageBinding.inflate(LayoutInflater.from(context),this)
    var hideTask: MessageHideTask? = null
    /**
     * One timer, and so one background thread, is shared by every hide task this view schedules.
     */
    private val hideTimer = Timer("timer")

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context): super(context, null)

    /**
     * Slides the banner up by `view`'s height and marks `view` invisible; the animation itself
     * always runs on `binding.coordinatorRoot`.
     */
    fun hideView(view: View, duration: Long){
        val animation: Animation = TranslateAnimation(
            DEFAULT_VALUE.toFloat(),
            DEFAULT_VALUE.toFloat(),
            DEFAULT_VALUE.toFloat(),
            -view.height.toFloat()
        )
        animation.duration = duration
        // Keeps the translated end position after the animation ends, so the banner stays
        // off-screen.
        animation.fillAfter = true
        view.visibility = View.INVISIBLE
        binding.coordinatorRoot.startAnimation(animation)
    }

    fun show(colorRes: Int, message: String){
        // A zero duration moves the banner to its hidden position at once, so each new message
        // slides in from the top.
        hideView(binding.coordinatorRoot, DEFAULT_VALUE.toLong())
        binding.title.text = message
        binding.coordinatorRoot.setBackgroundColor(resources.getColor(colorRes, null))
        // Moves from one banner height above down to its resting place; for a height of 120 px it
        // starts at -120 and ends at 0.
        val animation: Animation = TranslateAnimation(
            DEFAULT_VALUE.toFloat(),
            DEFAULT_VALUE.toFloat(),
            -binding.coordinatorRoot.height.toFloat(),
            DEFAULT_VALUE.toFloat()
        )
        animation.duration = 500
        animation.fillAfter = true
        binding.coordinatorRoot.visibility = View.VISIBLE
        binding.coordinatorRoot.startAnimation(animation)
        // The message hides itself after five seconds
        hideTask?.cancel()
        // Scheduled with `Timer.schedule`, so it runs off the main thread after the delay.
        val task = MessageHideTask(this, binding.coordinatorRoot)
        hideTimer.schedule(task, 5000)
        hideTask = task

        // The icon hides the banner at once, with no animation time.
        binding.icon.setOnClickListener { hideView(binding.coordinatorRoot, 0) }
    }

}
