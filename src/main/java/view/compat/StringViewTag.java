/*
 * Same comparison as the CharSequence tag, but reads and writes text through ViewSupport.Accessors
 * instead of TextAccessors.
 */
package view.compat;

import android.text.TextUtils;
import android.view.View;

public final class StringViewTag extends ViewSupport.ViewTag<CharSequence> {
    @Override
    public final boolean isDifferent(CharSequence str, CharSequence str2) {
        return !TextUtils.equals(str, str2);
    }

    @Override
    public final void setValue(View view, CharSequence str) {
        ViewSupport.Accessors.setText(view, str);
    }

    @Override
    public final CharSequence getValue(View view) {
        return ViewSupport.Accessors.getText(view);
    }

    public StringViewTag(int resId, Class<CharSequence> type, int minPlatform, int minAssembly) {
        super(resId, type, minPlatform, minAssembly);
    }
}
