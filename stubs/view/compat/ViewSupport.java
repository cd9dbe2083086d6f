// Stand-in for AndroidX core's private view-property helpers that the tags of view/compat extend and call (view.compat.ViewSupport): a tag kept under a resource id, view accessors, and the key handler.
package view.compat;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

public final class ViewSupport {
    private ViewSupport() {
    }

    /** A value of a view, held under a resource id from a platform level on. */
    public abstract static class ViewTag<T> {
        public final int resId;
        public final Class<T> type;
        public final int minPlatform;
        public final int minAssembly;

        public ViewTag(int resId, Class<T> type, int minPlatform, int minAssembly) {
            this.resId = resId;
            this.type = type;
            this.minPlatform = minPlatform;
            this.minAssembly = minAssembly;
        }

        public abstract boolean isDifferent(T currentValue, T data);

        public abstract void setValue(View view, T value);

        public abstract T getValue(View view);
    }

    /** Reads and writes the checked, activated and text state of a view. */
    public static final class Accessors {
        private Accessors() {
        }

        public static void setChecked(View view, Boolean value) {
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(value != null && value);
            }
        }

        public static Boolean isChecked(View view) {
            return view instanceof Checkable && ((Checkable) view).isChecked();
        }

        public static void setActivated(View view, Boolean value) {
            view.setActivated(value != null && value);
        }

        public static Boolean isActivated(View view) {
            return view.isActivated();
        }

        public static void setText(View view, CharSequence text) {
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        public static CharSequence getText(View view) {
            return view instanceof TextView ? ((TextView) view).getText() : null;
        }
    }

    /** The text of a text view. */
    public static final class TextAccessors {
        private TextAccessors() {
        }

        public static void setText(View view, CharSequence text) {
            Accessors.setText(view, text);
        }

        public static CharSequence getText(View view) {
            return Accessors.getText(view);
        }
    }

    /** Decides whether an unhandled key is consumed. */
    public interface KeyHandler {
        boolean handle();
    }
}
