package com.nordetor.ser.presentation.screens.onboarding;

import app.screen.SERTransition;

/**
 * Finish and Start are used through instance. Visible always holds true and compares by identity.
 */
public abstract class WelcomeAppMoreInfoFragmentState2 extends SERTransition.Success {

    public static final class Finish extends WelcomeAppMoreInfoFragmentState2 {

        public static final Finish instance = new Finish();

    }

    public static final class Visible extends WelcomeAppMoreInfoFragmentState2 {

        public final boolean visible = true;

    }


    public static final class Start extends WelcomeAppMoreInfoFragmentState2 {

        public static final Start instance = new Start();

    }
}
