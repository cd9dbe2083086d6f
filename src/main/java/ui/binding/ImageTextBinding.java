/*
 * Holds a ConstraintLayout root with one icon and one title. There is no inflate, so the creator
 * passes in the views and the variant tag, and this class stores the tag but never reads it.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * getRoot returns the root for every variant, so callers reach the icon and title only through
     * these fields.
     */
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final TextView tvTitle;

    public ImageTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivIcon,
            @NonNull TextView tvTitle,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
