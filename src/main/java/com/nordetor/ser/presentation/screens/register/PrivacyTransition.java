/*
 * One success transition, Default, offered as a shared instance with no data.
 */
package com.nordetor.ser.presentation.screens.register;

import app.screen.SERTransition;

public abstract class PrivacyTransition extends SERTransition.Success {

    public static final class Default extends PrivacyTransition {

        public static final Default instance = new Default();

    }
}
