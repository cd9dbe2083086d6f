/*
 * Two success transitions, Finish and Start, each used through one shared instance and compared by
 * identity, since neither overrides equals.
 */
package com.nordetor.ser.presentation.screens.passwordremember;

import app.screen.SERTransition;

public abstract class PasswordRememberTransition extends SERTransition.Success {

    public static final class Finish extends PasswordRememberTransition {

        public static final Finish instance = new Finish();

    }

    public static final class Start extends PasswordRememberTransition {

        public static final Start instance = new Start();

    }
}
