/*
 * Declares success transitions for a view pager. One is a field-free loading state whose instances
 * all compare equal; the other is a page-selected state that holds a page index.
 */
package com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment;

import app.screen.SERTransition;

public abstract class ViewPagerState extends SERTransition.Success {

    public static final class LoadingState extends ViewPagerState {

        public LoadingState() {
        }

        // The argument is ignored; same as the no-argument constructor.
        public LoadingState(int ignored) {
        }

        @Override
        public String toString() {
            // The text is a fixed string because the class holds no fields to report.
            return "Loading(show=false)";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadingState)) {
                return false;
            }

            // Any two LoadingState objects count as equal, which matches the constant hash below.
            return true;
        }

        @Override
        public int hashCode() {
            // Every instance hashes to Boolean.hashCode(false), so equal loading states always
            // share one hash.
            return Boolean.hashCode(false);
        }
    }

    public static final class PageSelected extends ViewPagerState {
        public final int page;

        /**
         * This variant does not override equals, so two instances built with the same page, for
         * example 3, are still unequal.
         */
        public PageSelected(int page) {
            this.page = page;
        }
    }
}
