/*
 * Binds item_title. inflate inflates it detached, casts the root to ConstraintLayout, finds
 * tvItemTitle as an AppCompatTextView and tags the result variant 1; if the title is absent, it
 * throws with that id's resource name. The general constructor accepts any variant, and getRoot
 * ignores it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.nordetor.ser.R;

public final class TitleBinding implements ViewBinding {
    // Which of the layouts sharing this binding class the instance was built for
    public final int variant;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTitle;

    public TitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tvTitle,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_title, parent, false);
        // The cast runs before the lookup, so a wrong root type fails before the missing-view
        // check.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        int id;
        id = R.id.tvItemTitle;
        // A view of another type under this id throws ClassCastException rather than the
        // missing-view error.
        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (tvTitle == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The result is always tagged 1.
        return new TitleBinding(rootLayout, tvTitle, 1);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
