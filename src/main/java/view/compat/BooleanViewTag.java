/*
 * Binds a Boolean view value to a view's checked state through ViewSupport accessors. The resource
 * id, type and minimum levels go straight to the base tag.
 */
package view.compat;

import android.view.View;

public final class BooleanViewTag extends ViewSupport.ViewTag<Boolean> {
    /**
     * Reports a difference only when the values differ after null is mapped to false. Example:
     * null against FALSE gives false, and null against TRUE gives true.
     */
    @Override
    public final boolean isDifferent(Boolean currentValue, Boolean data) {
        // null counts as false
        boolean current = currentValue != null && currentValue.booleanValue();
        boolean updated = data != null && data.booleanValue();
        return current != updated;
    }

    @Override
    public final void setValue(View view, Boolean value) {
        ViewSupport.Accessors.setChecked(view, value);
    }

    @Override
    public final Boolean getValue(View view) {
        return ViewSupport.Accessors.isChecked(view);
    }

    public BooleanViewTag(int resId, Class<Boolean> type, int minPlatform, int minAssembly) {
        super(resId, type, minPlatform, minAssembly);
    }
}
