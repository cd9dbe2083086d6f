/*
 * Three success transitions: Finish and Start with shared instances, and Visible with a flag that
 * is always true. None overrides equals, so each new Visible differs from the last.
 */
package com.nordetor.ser.presentation.screens.onboarding;

import app.screen.SERTransition;

public abstract class WelcomeAppMoreInfoFragmentTransition extends SERTransition.Success {

    public static final class Finish extends WelcomeAppMoreInfoFragmentTransition {

        public static final Finish instance = new Finish();

    }

    public static final class Visible extends WelcomeAppMoreInfoFragmentTransition {

        public final boolean visible = true;

    }


    public static final class Start extends WelcomeAppMoreInfoFragmentTransition {

        public static final Start instance = new Start();

    }
}
