/*
 * Defines a success transition for a low-delay dialog, with one variant that carries an integer.
 * That variant's equality and hash depend only on the integer.
 */
package com.nordetor.ser.presentation.components.dialog.lowdelaydialog;

import app.screen.SERTransition;

public abstract class LowDelayState extends SERTransition.Success {

    public static final class LowDelayBack extends LowDelayState {
        /**
         * The field is mutable and feeds both equals and hashCode, so an instance changed after
         * being stored in a hash-based collection is filed under its old hash.
         */
        public int num;

        @Override
        public final String toString() {
            return "LowDelayBack(num=" + this.num + ")";
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LowDelayBack)) {
                return false;
            }
            LowDelayBack other = (LowDelayBack) o;
            return this.num == other.num;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.num);
        }
    }
}
