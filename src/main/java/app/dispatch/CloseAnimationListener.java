/*
 * Finishes a close animation on an ExpandableLayout. At progress 1 the content view moves from the
 * parent captured at start back to its original parent, sizes and state are reset, and a close
 * event fires. Two delayed tasks then go to the calling thread's looper: a cleanup after 100 ms
 * and, when scheduleFollowUp is set, a follow-up after 500 ms.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.ViewGroup;

public final class CloseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableLayout layout;
    public final ViewGroup parent;
    public final boolean scheduleFollowUp;

    public CloseAnimationListener(ExpandableLayout layout, ViewGroup parent, boolean scheduleFollowUp) {
        this.layout = layout;
        this.parent = parent;
        this.scheduleFollowUp = scheduleFollowUp;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup viewGroup = this.parent;
        boolean followUp = this.scheduleFollowUp;
        ExpandableLayout expandableLayout = this.layout;
        // Only the frame whose animated value equals exactly 1.0 does the teardown, so every
        // earlier frame returns with no change.
        if (expandableLayout.animatedValue(valueAnimator).floatValue() == 1.0f) {
            viewGroup.removeView(expandableLayout.contentView);
            expandableLayout.currentSize = expandableLayout.previousSize;
            ViewGroup.LayoutParams layoutParams = expandableLayout.originalLayoutParams;
            if (layoutParams != null) {
                // originalParent must be non-null whenever originalLayoutParams is set, because it
                // is used here and cleared only a few steps later.
                expandableLayout.originalParent.addView(expandableLayout.contentView, layoutParams);
                expandableLayout.originalParent.requestLayout();
            }
            expandableLayout.contentView.invalidate();
            expandableLayout.resetAfterClose();
            expandableLayout.originalParent = null;
            // The size is reported after currentSize was set from previousSize, so it is the
            // restored size, converted to dp.
            expandableLayout.reportSize(DimenUtils.toDp(expandableLayout.previousSize.width), DimenUtils.toDp(expandableLayout.previousSize.height));
            expandableLayout.setState(ViewState.DEFAULT);
            expandableLayout.animator = null;
            expandableLayout.fireEvent("close");
            if (followUp) {
                new Handler().postDelayed(new CloseFollowUpTask(expandableLayout, 0), 500);
            }
            new Handler().postDelayed(new CloseCleanupTask(expandableLayout, 0), 100);
        }
    }
}
