package com.nordetor.ser.presentation.screens.register;

import app.screen.SERTransition;

/**
 * Single state, used through instance; there is no equals override.
 */
public abstract class PrivacyState2 extends SERTransition.Success {

    public static final class Default extends PrivacyState2 {

        public static final Default instance = new Default();

    }
}
