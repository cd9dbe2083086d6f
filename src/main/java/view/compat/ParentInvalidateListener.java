/*
 * On each value-animator frame, invalidates the parent of the owner's host container so that
 * parent redraws while the animation runs.
 */
package view.compat;

import android.animation.ValueAnimator;
import android.view.View;

import decor.AnimatorHost.Content;

public final class ParentInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Content owner;
    public final View view;

    public ParentInvalidateListener(Content owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * The parent is cast to View, so it has to be a View rather than some other kind of
     * ViewParent.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((View) owner.host.container.getParent()).invalidate();
    }
}
