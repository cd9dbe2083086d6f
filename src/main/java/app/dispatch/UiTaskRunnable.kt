/*
 * Runs one of a set of numbered actions chosen by taskId, casting taskArg to the type each branch
 * needs. The second constructor fixes the id at 15, so run calls onSuccess on the given listener.
 * Ids 7, 8, 12 and 14 have no branch of their own. Like every other unmatched id, they fall into
 * the else path and cast the argument to PlayerWebView. Instances hold no state beyond their two
 * fields.
 */
package app.dispatch

import adrequest.AdRequest
import analytics.Span
import valnora.TickTimer as ValnoraTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import com.amazon.device.ads.DTBInterstitialActivity
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.ogury.ed.internal.r1_2
import com.nordetor.ser.R
import androidx.core.content.ContextCompat
import counters.CounterHolder
import logging.ErrorLogger
import host.Host
import io.didomi.sdk.notice.ctv.a_2
import logging.LogDestination
import logging.LogSeverity
import perfmetrics.PerfMetric
import app.video.PlayerWebView
import com.nordetor.videoplayers.player.PlayerEvent
import sdkutil.ResultTask
import sdkutil.TaskOrigin

/**
 * Ids here are independent of MultiTaskRunnable's, so the same number means a different action.
 * For example, 0 loads the URL directly here rather than through scheduleLoad. Any id outside 0 to
 * 15 (16, from the YouTube page's end callback) expects a PlayerWebView.
 */
class UiTaskRunnable: Runnable {
    constructor(taskArg: Any?, taskId: Int) {
        this.taskArg = taskArg
        this.taskId = taskId
    }

    /**
     * Always produces id 15 with the listener as the argument; origin is accepted but not stored.
     */
    constructor(listener: ResultTask.SuccessListener, origin: TaskOrigin) {
        this.taskId = 15
        this.taskArg = listener
    }

    @JvmField
    val taskArg: Any?
    @JvmField
    val taskId: Int

    override fun run() {
        when(taskId) {
            0 -> {
                val item = taskArg as AdWebContainer
                item.webView.loadUrl(item.url)
            }
            1 -> {
                val INSTANCE = DTBInterstitialActivity.d
                val dTBInterstitialActivity: DTBInterstitialActivity = taskArg as DTBInterstitialActivity
                // The close button's visibility follows d(): true makes it INVISIBLE, which still
                // keeps its layout space, and false makes it VISIBLE.
                dTBInterstitialActivity.findViewById<View>(R.id.dtb_close_button)
                    .setVisibility(if (dTBInterstitialActivity.d()) View.INVISIBLE else View.VISIBLE)
            }
            2 -> {
                val adEvents =
                    (taskArg as OmidAdSessionHolder).events
                // Uses the same error handling as the session start in MultiTaskRunnable, but
                // records an impression through the events object.
                if (adEvents == null) {
                    ErrorLogger.log(
                        LogSeverity.FATAL,
                        LogDestination.LOG,
                        "OMIDSDK Failed to create ad event on impressionOccured",
                        null
                    )
                } else {
                    try {
                        adEvents.impressionOccurred()
                    } catch (e: RuntimeException) {
                        ErrorLogger.log(
                            LogSeverity.FATAL,
                            LogDestination.EXCEPTION,
                            "OMIDSDK Failed to trigger impression event",
                            e
                        )
                    }
                }
            }
            3 -> {
                val instance = taskArg as ValnoraTimer
                // The value from elapsed(true) is passed unchanged to every callback, and the Span
                // brackets the whole callback loop.
                val diff = instance.clock.elapsed(true)
                val span = Span()
                span.begin()
                for (callback in instance.callbacks) {
                    callback.onTick(diff)
                }
                span.end()
                // Reschedules itself while the timer is running.
                if (instance.running) {
                    // Restarting the clock before posting makes the next tick's value measure from
                    // this tick. Once running is false, no further tick is posted and the loop
                    // stops.
                    instance.clock.restart()
                    instance.handler.postDelayed(instance.tickTask, instance.interval)
                }
            }
            4 -> {
                r1_2.a(taskArg as r1_2)
            }
            5 -> {
                (taskArg as AdRequest.AdRequestHolder).dispatch()
            }
            6 -> {
                val counterHolder: CounterHolder = taskArg as CounterHolder
                // Decrements by one with no lower bound, so extra runs can take the count below
                // zero.
                counterHolder.pendingCount = counterHolder.pendingCount - 1
            }
            9 -> {
                a_2.A0(taskArg as Button)
            }
            10 -> {
                val view = taskArg as View
                // The !! throws if the service cannot be obtained; flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager::class.java)!!
                    .showSoftInput(view, 1)
            }
            11 -> {
                val hostListener = taskArg as Host.Listener
                val owner = hostListener.getOwner()
                // Creates a new inner ListenerImpl of the owner and registers it with the owner's
                // registry.
                owner.registry.register(owner.ListenerImpl())
            }
            13 -> {
                val instance = taskArg as AppStartTrace
                // Only the first run records the metric: o is set to a new Timer here, so later
                // runs skip the whole block.
                if (instance.o == null) {
                    instance.o = Timer()
                    val builder: PerfMetric.Builder =
                        PerfMetric.create()
                    builder.setName("_experiment_preDrawFoQ")
                    builder.setStartTime(instance.c().a)
                    builder.time(instance.c().b(instance.o))
                    val build: PerfMetric =
                        builder.build()
                    val builder2: PerfMetric.Builder = instance.d
                    builder2.mainThreadPerfMetric(build)
                    instance.e(builder2)
                }
            }
            15 -> {
                val listener = taskArg as ResultTask.SuccessListener
                listener.onSuccess()
            }
            else -> {
                // Id 16: the YouTube page reported that the video ended.
                val mPlayerEventListener = (taskArg as PlayerWebView).getMPlayerEventListener()

                // When no listener is set, the ended event is dropped.
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onPlayerEvent(PlayerEvent.Ended)
                }
            }
        }
    }
}
