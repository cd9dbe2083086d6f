/*
 * Declares a size-warning success transition whose one variant has a shared INSTANCE and adds no
 * fields or methods.
 */
package com.nordetor.ser.presentation.screens.download.sizewarning;

import app.screen.SERTransition;

public abstract class SizeWarningTransition extends SERTransition.Success {

    public static final class SizeWarningObject extends SizeWarningTransition {
        public static final SizeWarningObject INSTANCE = new SizeWarningObject();
    }
}
