/*
 * Completes a collapse on its last animation frame. The content view leaves the parent captured by
 * AnimationStarter and returns to its original parent with the saved layout params, any expanded
 * view is detached, state goes back to DEFAULT, scrolling is turned off and a close event fires.
 * Unlike the close listener, the size is reported only when an expanded view was present. Delayed
 * tasks follow on the current looper: cleanup after 100 ms and, if scheduleFollowUp is set, a
 * follow-up after 500 ms.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public final class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableLayout layout;
    public final ViewGroup parent;
    public final boolean scheduleFollowUp;

    public CollapseAnimationListener(ExpandableLayout layout, ViewGroup parent, boolean scheduleFollowUp) {
        this.layout = layout;
        this.parent = parent;
        this.scheduleFollowUp = scheduleFollowUp;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup viewGroup = this.parent;
        boolean followUp = this.scheduleFollowUp;
        ExpandableLayout expandableLayout = this.layout;
        if (expandableLayout.animatedValue(valueAnimator).floatValue() == 1.0f) {
            viewGroup.removeView(expandableLayout.contentView);
            // currentSize is restored first, so the size reported for a removed expanded view is
            // the restored one.
            expandableLayout.currentSize = expandableLayout.previousSize;
            View expandedView = expandableLayout.expandedView;
            if (expandedView != null) {
                ((ViewGroup) expandedView.getParent()).removeView(expandableLayout.expandedView);
                expandableLayout.expandedView = null;
                expandableLayout.reportSize(DimenUtils.toDp(expandableLayout.currentSize.width), DimenUtils.toDp(expandableLayout.currentSize.height));
            }
            ViewGroup.LayoutParams layoutParams = expandableLayout.originalLayoutParams;
            if (layoutParams != null) {
                expandableLayout.originalParent.addView(expandableLayout.contentView, layoutParams);
                expandableLayout.originalParent.requestLayout();
            }
            expandableLayout.resetAfterClose();
            expandableLayout.setState(ViewState.DEFAULT);
            expandableLayout.contentView.setScrollEnabled(false);
            expandableLayout.fireEvent("close");
            // originalParent is cleared only after the re-add above has used it.
            expandableLayout.originalParent = null;
            expandableLayout.animator = null;
            if (followUp) {
                new Handler().postDelayed(new CollapseFollowUpTask(expandableLayout, 0), 500);
            }
            new Handler().postDelayed(new CollapseCleanupTask(expandableLayout, 0), 100);
        }
    }
}
