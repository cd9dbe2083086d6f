package com.nordetor.ser.presentation.screens.passwordremember;

import app.screen.SERTransition;

/**
 * Both states are singletons without equals, so compare them by reference to instance.
 */
public abstract class PasswordRememberState2 extends SERTransition.Success {

    public static final class Finish extends PasswordRememberState2 {

        public static final Finish instance = new Finish();

    }

    public static final class Start extends PasswordRememberState2 {

        public static final Start instance = new Start();

    }
}
