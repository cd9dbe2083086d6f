/*
 * Holds a ConstraintLayout root plus two child slots typed View, along with the variant tag it is
 * given. There is no inflate, and getRoot returns the root whatever the variant.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StationAlertBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Both slots are typed View, so callers cast them to the concrete type before any
     * type-specific use.
     */
    @NonNull
    public final View layoutContent;
    @NonNull
    public final View linearLayoutCompat;

    public StationAlertBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View layoutContent,
            @NonNull View linearLayoutCompat,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.linearLayoutCompat = linearLayoutCompat;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
