/*
 * Binds a Boolean view value to a view's activated state rather than its checked state.
 */
package view.compat;

import android.view.View;

public final class ToggleViewTag extends ViewSupport.ViewTag<Boolean> {
    /**
     * Example: FALSE against null reports no difference, while TRUE against null does, so only
     * real true-or-false changes count.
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
        ViewSupport.Accessors.setActivated(view, value);
    }

    @Override
    public final Boolean getValue(View view) {
        return ViewSupport.Accessors.isActivated(view);
    }

    public ToggleViewTag(int resId, Class<Boolean> type, int minPlatform, int minAssembly) {
        super(resId, type, minPlatform, minAssembly);
    }
}
