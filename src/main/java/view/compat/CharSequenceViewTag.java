/*
 * Binds a CharSequence value to a view through ViewSupport.TextAccessors, comparing values with
 * TextUtils.equals.
 */
package view.compat;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceViewTag extends ViewSupport.ViewTag<CharSequence> {
    /**
     * TextUtils.equals treats two nulls as equal and compares text character by character. So a
     * String and a builder holding the same characters are not different.
     */
    @Override
    public final boolean isDifferent(CharSequence charSequence, CharSequence other) {
        return !TextUtils.equals(charSequence, other);
    }

    @Override
    public final void setValue(View view, CharSequence value) {
        ViewSupport.TextAccessors.setText(view, value);
    }

    @Override
    public final CharSequence getValue(View view) {
        return ViewSupport.TextAccessors.getText(view);
    }

    public CharSequenceViewTag(int resId, Class<CharSequence> type, int minPlatform, int minAssembly) {
        super(resId, type, minPlatform, minAssembly);
    }
}
