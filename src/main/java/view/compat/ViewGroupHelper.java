/*
 * Static pass-throughs to ViewGroup methods for transition grouping and nested scroll axes. Each
 * one calls the platform method directly and returns its result unchanged.
 */
package view.compat;

import android.view.ViewGroup;

public final class ViewGroupHelper {
    public static final void setTransitionGroup(ViewGroup viewGroup, boolean isGroup) {
        viewGroup.setTransitionGroup(isGroup);
    }

    public static final int getNestedScrollAxes(ViewGroup viewGroup) {
        return viewGroup.getNestedScrollAxes();
    }

    public static final boolean isTransitionGroup(ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }
}
