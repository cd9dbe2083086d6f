/*
 * Finishes an expand animation on its last frame. The layout moves to the stored x at y 0, its
 * previous size is reported in dp, its state becomes EXPANDED and an expand event fires. The
 * content view is then told its layout changed and may scroll again, and the animator reference is
 * dropped.
 */
package app.dispatch;

import android.animation.ValueAnimator;

public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableLayout layout;
    public final int positionX;

    public ExpandAnimationListener(ExpandableLayout layout, int positionX, boolean unusedFlag) {
        this.layout = layout;
        this.positionX = positionX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ExpandableLayout expandableLayout = this.layout;
        int x = this.positionX;
        if (expandableLayout.animatedValue(valueAnimator).floatValue() == 1.0f) {
            expandableLayout.updatePosition(x, 0);
            expandableLayout.reportSize(DimenUtils.toDp(expandableLayout.previousSize.width), DimenUtils.toDp(expandableLayout.previousSize.height));
            expandableLayout.setState(ViewState.EXPANDED);
            expandableLayout.fireEvent("expand");
            expandableLayout.animator = null;
            expandableLayout.contentView.notifyLayoutChange(true);
            expandableLayout.contentView.setScrollEnabled(true);
        }
    }
}
