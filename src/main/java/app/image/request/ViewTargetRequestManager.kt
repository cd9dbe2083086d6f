/*
 * Tracks the request delegate bound to one view and tears it down when the view detaches or the
 * request is disposed; reattaching re-enqueues the delegate's initial request through its image
 * loader.
 */
package app.image.request

import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.image.dispose.RequestDisposable
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewTargetRequestManager(val view: View) : View.OnAttachStateChangeListener {

    var isAttached = false

    var job: Job? = null

    var delegate: ViewTargetRequestDelegate? = null

    var currentRequest: RequestDisposable? = null

    /**
     * Cancels any earlier pending teardown before launching a new one on the main dispatcher,
     * which runs at once when already on the main thread; currentRequest is cleared synchronously,
     * while delegate is cleared only inside that coroutine.
     */
    @Synchronized
    fun dispose() {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            val d = delegate
            d?.job?.cancel()
            if (d != null) {
                val target = d.target
                val lifecycle = d.lifecycle
                if (target is LifecycleObserver) {
                    lifecycle.removeObserver(target)
                }
                lifecycle.removeObserver(d)
            }
            delegate = null
        }
        currentRequest = null
    }

    override fun onViewAttachedToWindow(view: View) {
        // With no delegate set, this returns early and leaves isAttached unchanged.
        val d = delegate ?: return
        isAttached = true
        d.imageLoader.enqueue(d.initialRequest)
    }

    override fun onViewDetachedFromWindow(view: View) {
        val d = delegate
        if (d != null) {
            d.job.cancel()
            val target = d.target
            val lifecycle = d.lifecycle
            if (target is LifecycleObserver) {
                lifecycle.removeObserver(target)
            }
            lifecycle.removeObserver(d)
        }
    }
}
