package com.nordetor.ser.presentation.screens.onboarding;

import app.screen.SERTransition;

/**
 * No subclass overrides equals. Compare Finish and Start by their instance singletons; Loaded
 * compares by identity.
 */
public abstract class WelcomeAppFragmentState2 extends SERTransition.Success {

    public static final class Finish extends WelcomeAppFragmentState2 {

        public static final Finish instance = new Finish();

    }

    public static final class Loaded extends WelcomeAppFragmentState2 {

        public final boolean visible;

        public Loaded(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class Start extends WelcomeAppFragmentState2 {


        public static final Start instance = new Start();

    }
}
