/*
 * Static wrappers that forward nested scrolling and fling calls to the ViewParent's matching
 * on-methods, returning the parent's answer where one exists.
 */
package view.compat;

import android.view.View;
import android.view.ViewParent;

public final class ViewParentHelper {
    /**
     * Returns whether the parent consumed the fling. The consumed argument tells the parent
     * whether the child already acted on it.
     */
    public static final boolean dispatchNestedFling(ViewParent viewParent, View view, float velocityX, float velocityY, boolean consumed) {
        return viewParent.onNestedFling(view, velocityX, velocityY, consumed);
    }

    public static final boolean dispatchNestedPreFling(ViewParent viewParent, View view, float velocityX, float velocityY) {
        return viewParent.onNestedPreFling(view, velocityX, velocityY);
    }

    /**
     * The parent writes the distances it takes into consumed, index 0 for x and index 1 for y.
     * Callers read the leftover scroll from that array.
     */
    public static final void dispatchNestedPreScroll(ViewParent viewParent, View view, int dx, int dy, int[] consumed) {
        viewParent.onNestedPreScroll(view, dx, dy, consumed);
    }

    public static final void dispatchNestedScroll(ViewParent viewParent, View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        viewParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static final void notifyNestedScrollAccepted(ViewParent viewParent, View child, View target, int axes) {
        viewParent.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * Returns whether the parent accepts the nested scroll. The accepted, scroll and stop calls
     * belong only after a true answer here.
     */
    public static final boolean requestStartNestedScroll(ViewParent viewParent, View child, View target, int axes) {
        return viewParent.onStartNestedScroll(child, target, axes);
    }

    public static final void stopNestedScroll(ViewParent viewParent, View target) {
        viewParent.onStopNestedScroll(target);
    }
}
