/*
 * A success transition with one stateless variant, the station selector; its shared INSTANCE
 * equals any object of its class, so extra instances compare and hash like the singleton.
 */
package com.nordetor.ser.presentation.screens.home.serpod.bulletines;

import app.screen.SERTransition;

public abstract class BulletinTransition extends SERTransition.Success {

    public static final class BulletinStationSelector extends BulletinTransition {
        public static final BulletinStationSelector INSTANCE = new BulletinStationSelector();

        @Override
        public boolean equals(Object o) {
            // Only other BulletinStationSelector instances match, never
            // GrillState.StationSelectorState, despite the shared toString text.
            return this == o || o instanceof BulletinStationSelector;
        }

        @Override
        public int hashCode() {
            // Constant, because every instance equals every other.
            return 1930806777;
        }

        @Override
        public String toString() {
            return "StationSelector";
        }
    }
}
