/*
 * Runs a FirstDrawTask once on the main thread after the view's first draw. It posts the task at
 * the front of the queue so the task runs before already-queued messages. Clearing viewRef with
 * getAndSet makes only the first onDraw act, even if draws repeat before the listener is gone.
 */
package app.view;

import app.dispatch.FirstDrawTask;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OnDrawPoster implements ViewTreeObserver.OnDrawListener {
    public final FirstDrawTask callback;
    public final AtomicReference<View> viewRef;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OnDrawPoster(View view, FirstDrawTask callback) {
        this.viewRef = new AtomicReference<>(view);
        this.callback = callback;
    }

    @Override
    public final void onDraw() {
        View andSet = this.viewRef.getAndSet(null);
        if (andSet == null) {
            return;
        }
        // Removing the draw listener directly here would throw, so a GlobalLayoutDrawRemover does
        // it on the next layout instead.
        andSet.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutDrawRemover(this, andSet));
        this.handler.postAtFrontOfQueue(this.callback);
    }
}
