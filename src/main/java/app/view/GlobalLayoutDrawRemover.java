/*
 * Removes the OnDrawPoster from the view's tree observer once a global layout happens. The removal
 * is deferred to a layout pass because Android rejects removing a draw listener from inside
 * onDraw. This listener never removes itself, so each later layout repeats the call.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutDrawRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnDrawPoster drawListener;
    public final View view;

    public GlobalLayoutDrawRemover(OnDrawPoster onDrawPoster, View view) {
        this.drawListener = onDrawPoster;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        OnDrawPoster onDrawPoster = this.drawListener;
        this.view.getViewTreeObserver().removeOnDrawListener(onDrawPoster);
    }
}
