/*
 * Three success transitions: Visible with a flag fixed at true, and the player expanded and
 * collapsed signals, each with a shared instance. Visible keeps Object's identity equality, while
 * the other two treat any instance of their own type as equal.
 */
package com.nordetor.ser.presentation.screens.offlineMode;

import app.screen.SERTransition;

public abstract class OfflineModeActivityTransition extends SERTransition.Success {

    public static final class Visible extends OfflineModeActivityTransition {

        public final boolean visible = true;

    }

    public static final class PlayerExpanded extends OfflineModeActivityTransition {

        /**
         * The implicit public constructor still allows other instances, and equals treats them all
         * as this one.
         */
        public static final PlayerExpanded instance = new PlayerExpanded();

        @Override
        public String toString() {
            return "PlayerExpanded";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PlayerExpanded)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // A fixed value for every instance, matching equals, which looks only at the type.
            return -966930547;
        }
    }

    public static final class PlayerCollapsed extends OfflineModeActivityTransition {

        public static final PlayerCollapsed instance = new PlayerCollapsed();

        @Override
        public String toString() {
            return "PlayerCollapsed";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PlayerCollapsed)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return 1952680451;
        }
    }
}
