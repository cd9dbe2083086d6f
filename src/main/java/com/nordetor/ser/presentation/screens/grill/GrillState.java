package com.nordetor.ser.presentation.screens.grill;

import app.screen.SERTransition;

public abstract class GrillState extends SERTransition.Success {

    public static final class StationSelectorState extends GrillState {
        public static final StationSelectorState INSTANCE = new StationSelectorState();

        @Override
        public boolean equals(Object o) {
            // Every instance compares equal, so a fixed hash code is enough to keep equals and
            // hashCode consistent.
            return this == o || o instanceof StationSelectorState;
        }

        @Override
        public int hashCode() {
            return -1533342287;
        }

        @Override
        public String toString() {
            // BulletinStationSelector prints the same text, but the two never compare equal.
            return "StationSelector";
        }
    }
}
