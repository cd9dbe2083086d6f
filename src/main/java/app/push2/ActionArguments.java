/*
 * Holds the inputs for one action run, fixed at construction: a situation code, an action value
 * and a metadata bundle. toString prints all three.
 */
package app.push2;

import android.os.Bundle;

import com.urbanairship.actions.ActionValue;

public final class ActionArguments {
    public final Bundle metadata;
    public final int situation;
    public final ActionValue value;

    public ActionArguments(int i, ActionValue actionValue, Bundle metadata) {
        this.situation = i;
        // A null value becomes an empty ActionValue, so value is never null.
        this.value = actionValue == null ? new ActionValue() : actionValue;
        // Copies the caller's bundle, so later edits to that bundle do not reach these arguments.
        this.metadata = new Bundle(metadata);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionArguments { situation: ");
        sb.append(this.situation);
        sb.append(", value: ");
        sb.append(this.value);
        sb.append(", metadata: ");
        sb.append(this.metadata);
        sb.append(" }");
        return sb.toString();
    }
}
