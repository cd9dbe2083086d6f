/*
 * Runs two tasks on the main thread once, just before the view's first draw. The view reference is
 * cleared atomically so that only one pre-draw call acts, and the listener removes itself right
 * away.
 */
package app.view;

import app.dispatch.FrontPreDrawTask;
import app.dispatch.PreDrawTask;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OnPreDrawPoster implements ViewTreeObserver.OnPreDrawListener {
    public final PreDrawTask callback;
    public final FrontPreDrawTask postCallback;
    public final AtomicReference<View> viewRef;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OnPreDrawPoster(View view, PreDrawTask callback, FrontPreDrawTask postCallback) {
        this.viewRef = new AtomicReference<>(view);
        this.callback = callback;
        this.postCallback = postCallback;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View andSet = this.viewRef.getAndSet(null);
        if (andSet == null) {
            // Returning true in every case lets the pending draw go ahead; this listener never
            // cancels a frame.
            return true;
        }
        andSet.getViewTreeObserver().removeOnPreDrawListener(this);
        Handler handler = this.handler;
        // Because postCallback goes to the front of the queue, it runs before callback even though
        // it is posted second.
        handler.post(this.callback);
        handler.postAtFrontOfQueue(this.postCallback);
        return true;
    }
}
