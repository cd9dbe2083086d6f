/*
 * Waits until a view is attached to a window, then adds the given OnDrawPoster as a draw listener.
 * It unregisters itself on attach or detach, whichever happens first, so it acts at most once.
 */
package app.view;

import android.view.View;

public final class AttachStateDrawRegistrar implements View.OnAttachStateChangeListener {
    public final OnDrawPoster drawListener;

    public AttachStateDrawRegistrar(OnDrawPoster onDrawPoster) {
        this.drawListener = onDrawPoster;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnDrawListener(this.drawListener);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // A detach before any attach drops the registration entirely, so the draw listener is
        // never added.
        view.removeOnAttachStateChangeListener(this);
    }
}
