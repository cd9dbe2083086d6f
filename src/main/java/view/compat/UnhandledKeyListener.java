/*
 * Bridges the platform's unhandled-key listener to a ViewSupport.KeyHandler. The handler's result
 * says whether the key was consumed, and the view and event are not passed on.
 */
package view.compat;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewSupport.KeyHandler handler;

    public UnhandledKeyListener(ViewSupport.KeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        return handler.handle();
    }
}
