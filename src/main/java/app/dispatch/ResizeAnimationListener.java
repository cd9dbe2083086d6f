/*
 * Completes a resize on its last animation frame. The target width and height are reported in dp,
 * the layout is repositioned, a resize event fires and the state becomes RESIZED. The content view
 * is then notified of the layout change.
 */
package app.dispatch;

import android.animation.ValueAnimator;

public final class ResizeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableLayout layout;
    public final int width;
    public final int height;
    public final int x;
    public final int y;

    public ResizeAnimationListener(ExpandableLayout layout, int width, int height, int x, int y) {
        this.layout = layout;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ExpandableLayout expandableLayout = this.layout;
        int newWidth = this.width;
        int newHeight = this.height;
        int newX = this.x;
        int newY = this.y;
        if (expandableLayout.animatedValue(valueAnimator).floatValue() == 1.0f) {
            expandableLayout.reportSize(DimenUtils.toDp(newWidth), DimenUtils.toDp(newHeight));
            // updatePosition gets the right edge, not the left: x 10 and width 300 give 310,
            // paired with the unchanged y.
            int right = newX + newWidth;
            expandableLayout.prepareResize();
            expandableLayout.updatePosition(right, newY);
            expandableLayout.fireEvent("resize");
            expandableLayout.setState(ViewState.RESIZED);
            expandableLayout.animator = null;
            expandableLayout.contentView.notifyLayoutChange(true);
        }
    }
}
