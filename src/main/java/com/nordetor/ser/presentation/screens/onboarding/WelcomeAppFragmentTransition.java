/*
 * Three success transitions: Finish and Start each offer one shared instance, and Loaded carries a
 * visible flag set per instance. None overrides equals, so two Loaded objects with the same flag
 * are still unequal.
 */
package com.nordetor.ser.presentation.screens.onboarding;

import app.screen.SERTransition;

public abstract class WelcomeAppFragmentTransition extends SERTransition.Success {

    public static final class Finish extends WelcomeAppFragmentTransition {

        public static final Finish instance = new Finish();

    }

    public static final class Loaded extends WelcomeAppFragmentTransition {

        public final boolean visible;

        public Loaded(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class Start extends WelcomeAppFragmentTransition {


        public static final Start instance = new Start();

    }
}
