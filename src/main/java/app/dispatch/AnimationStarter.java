/*
 * Runs the collapse transition of an ExpandableLayout. It swaps the layout's current and previous
 * sizes, detaches any attached view, and then animates the layout's animationProgress from 0 to 1.
 * A CollapseAnimationListener finishes the work on the last frame, using the content view's parent
 * captured here before the animation starts.
 */
package app.dispatch;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimationStarter implements Runnable {
    public final ExpandableLayout layout;
    public final int duration;
    public final boolean scheduleFollowUp;

    public AnimationStarter(ExpandableLayout layout, int duration, boolean scheduleFollowUp) {
        this.layout = layout;
        this.duration = duration;
        this.scheduleFollowUp = scheduleFollowUp;
    }

    @Override
    public final void run() {
        ExpandableLayout expandableLayout = this.layout;
        ExpandableLayout.Size size = expandableLayout.currentSize;
        expandableLayout.currentSize = expandableLayout.previousSize;
        expandableLayout.previousSize = size;
        ViewGroup parent = (ViewGroup) expandableLayout.contentView.getParent();
        View view = expandableLayout.attachedView;
        if (view != null) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent != null) {
                viewParent.removeView(expandableLayout.attachedView);
                expandableLayout.attachedView = null;
            }
        }
        // ObjectAnimator drives the property by name, so the layout needs a matching
        // setAnimationProgress setter. The new animator replaces whatever the animator field held.
        expandableLayout.animator = ObjectAnimator.ofFloat(expandableLayout, "animationProgress", new float[]{0.0f, 1.0f});
        expandableLayout.animator.addUpdateListener(new CollapseAnimationListener(expandableLayout, parent, this.scheduleFollowUp));
        expandableLayout.animator.setDuration((long) this.duration);
        expandableLayout.animator.start();
    }
}
