/*
 * Two success transitions, each carrying one flag that its constructor always sets to true.
 * Because the flag never varies, equals makes every instance equal to any other of the same
 * subclass, and hashCode gives one value for all of them.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myinterests;

import app.screen.SERTransition;

public abstract class MyInterestsState2 extends SERTransition.Success {

    public static final class StationSelector extends MyInterestsState2 {
        public final boolean goToStationSelector;
        public StationSelector() {
            // Always true; no constructor takes another value.
            goToStationSelector = true;
        }

        @Override
        public String toString() {
            return com.google.android.gms.ads.internal.client.a_2.i(new StringBuilder("StationSelector(goToStationSelector="), goToStationSelector, ")");
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof StationSelector)) return false;

            StationSelector that = (StationSelector) other;
            // Only the flag is compared, and as it is always true, any two StationSelector
            // instances are equal.
            return goToStationSelector == that.goToStationSelector;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode(true) is 1231 for every instance, which keeps it consistent with
            // equals.
            return Boolean.hashCode(goToStationSelector);
        }
    }

    /**
     * Built like StationSelector but with its own type check, so a Welcome never equals a
     * StationSelector.
     */
    public static final class Welcome extends MyInterestsState2 {

        public final boolean goToWelcome;
        public Welcome() {
            goToWelcome = true;
        }

        @Override
        public String toString() {
            return com.google.android.gms.ads.internal.client.a_2.i(new StringBuilder("Welcome(goToSWelcome="), goToWelcome, ")");
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Welcome)) return false;

            Welcome that = (Welcome) other;
            return goToWelcome == that.goToWelcome;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(goToWelcome);
        }
    }
}
