/*
 * Holds one success transition, Default, as a shared instance that carries no data.
 */
package com.nordetor.ser.presentation.screens.walkthrough;

import app.screen.SERTransition;

public abstract class WalkthroughTransition extends SERTransition.Success {

    public static final class Default extends WalkthroughTransition {

        public static final Default instance = new Default();

    }
}
