/*
 * Declares the home screen's success transitions as five stateless singletons: four numbered
 * options and a profile navigation, each reached through its INSTANCE field. None overrides
 * equals, so two values compare equal only when they are the same shared object.
 */
package com.nordetor.ser.presentation.screens.home.seryo;

import app.screen.SERTransition;

public abstract class SeryoState extends SERTransition.Success {

    public static final class SeryoOptionOne extends SeryoState {
        public static final SeryoOptionOne INSTANCE = new SeryoOptionOne();
    }

    public static final class SeryoOptionTwo extends SeryoState {
        public static final SeryoOptionTwo INSTANCE = new SeryoOptionTwo();
    }

    public static final class SeryoOptionThree extends SeryoState {
        public static final SeryoOptionThree INSTANCE = new SeryoOptionThree();
    }

    public static final class SeryoOptionFour extends SeryoState {
        public static final SeryoOptionFour INSTANCE = new SeryoOptionFour();
    }

    /** A logged-in user opens the profile. */
    public static final class GoToProfile extends SeryoState {
        public static final GoToProfile INSTANCE = new GoToProfile();
    }
}
