/*
 * Sets whether a window's decor fits the system windows. From API 30 it uses the window's direct
 * call; on older versions it edits the decor view's system UI flags.
 */
package view.compat;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class WindowInsetsHelper {
    public static final void setDecorFitsSystem(Window window, boolean decorFits) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.setDecorFitsSystemWindows(window, decorFits);
        } else {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Fitting clears the three layout flags, while not fitting sets them so content lays
            // out behind the system bars. All other bits of the current visibility are kept.
            decorView.setSystemUiVisibility(decorFits
                    ? systemUiVisibility & ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    : systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    /**
     * Kept in its own class so the API 30 window call is only reached on devices running that
     * level or later.
     */
    public static final class Api30Impl {
        public static void setDecorFitsSystemWindows(Window window, boolean decorFits) {
            window.setDecorFitsSystemWindows(decorFits);
        }
    }
}
