package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no inflate method, so the caller sets variant. rvContent and rvPlaylists are plain View, and
 * their class must be judged from variant.
 */
public final class PairViewBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View rvContent;
    @NonNull
    public final View rvPlaylists;

    public PairViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View rvContent,
            @NonNull View rvPlaylists,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.rvPlaylists = rvPlaylists;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The root layout, as the adapters name it. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /** The first bound view (rvContent); for the maximum-size rows, the row's own layout. */
    @NonNull
    public View getFirstView() {
        return rvContent;
    }

    /** The second bound view (rvPlaylists); for the maximum-size rows, the size text. */
    @NonNull
    public View getSecondView() {
        return rvPlaylists;
    }
}
