/*
 * Base for actions: subclasses implement perform, every argument set is accepted by default, and
 * applyArguments does nothing unless overridden.
 */
package app.push2;

import com.urbanairship.actions.ClipboardAction;

public abstract class UaAction {
    public abstract A.a_2 perform(ActionArguments arguments);

    public void applyArguments(ActionArguments arguments) {
    }

    public boolean acceptsArguments(ActionArguments arguments) {
        return true;
    }

    public boolean isClipboardAction() {
        return this instanceof ClipboardAction;
    }
}
