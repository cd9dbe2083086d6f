/*
 * Adapts an existing ConstraintLayout to ViewBinding with no child lookups; the caller inflates
 * the layout and passes in its root, which getRoot returns unchanged.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public SimpleLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
